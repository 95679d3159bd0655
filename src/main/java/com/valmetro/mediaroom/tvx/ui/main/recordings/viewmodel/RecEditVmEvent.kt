/*
 * Results an edit of a recording can report: the recording was updated, it conflicts with another,
 * a first-run error, or an error message to show.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel

import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

sealed interface RecEditVmEvent {
    data class RecordingUpdated(val recording: SingleRecording) : RecEditVmEvent
    data class RecordingConflict(val recording: SingleRecording) : RecEditVmEvent
    object LpvrFirstRunError : RecEditVmEvent
    data class ShowError(val message: String) : RecEditVmEvent
}
