/*
 * One-shot recordings list events; ScrollToRecordingEvent names a recording by id.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel

sealed interface RecordingsVmEvent {
    data class ScrollToRecordingEvent(val recordingId: String): RecordingsVmEvent
}
