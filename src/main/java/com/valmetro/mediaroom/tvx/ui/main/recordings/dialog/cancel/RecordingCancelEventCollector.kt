/*
 * Forwards each CancellationComplete's success flag to the dialog's handleCancellationResult;
 * collectVmEvents passes it to flow.collect while the lifecycle allows.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.cancel

import kotlinx.coroutines.flow.FlowCollector

class RecordingCancelEventCollector(private val dialog: RecordingCancelDialog) :
    FlowCollector<RecordingCancelVmEvent> {
    override suspend fun emit(value: RecordingCancelVmEvent) {
        when (value) {
            is RecordingCancelVmEvent.CancellationComplete -> {
                dialog.handleCancellationResult(value.cancelled)
            }
        }
    }
}
