/*
 * Events the cancel view model sends to its UI, each reporting an outcome.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.cancel

interface RecordingCancelVmEvent {

    data class CancellationComplete(val cancelled: Boolean) : RecordingCancelVmEvent
}
