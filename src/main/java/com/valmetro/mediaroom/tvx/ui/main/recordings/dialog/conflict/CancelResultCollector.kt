/*
 * Forwards each cancel-result event from the view model's flow to the dialog, passing only its
 * boolean outcome.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict

import com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict.RecordingConflictDialogViewModel.RecordingCancelledVmEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class CancelResultCollector(
    private val scope: CoroutineScope,
    private val dialog: RecordingConflictDialog
) : FlowCollector<RecordingCancelledVmEvent> {

    /**
     * Runs once per collected event; a true value means the cancel use case reported success.
     */
    override suspend fun emit(value: RecordingCancelledVmEvent) {
        dialog.updateWithCancelResult(value.cancelled)
    }
}
