/*
 * Callback given the delete outcome: publishes it as a fragment result under the "deleteRequest"
 * key, with whether the recording was a series recording, then dismisses the dialog.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

class RecordingDeleteResultHandler(
    private val dialog: RecordingDeleteDialog,
    private val recording: SingleRecording
): (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        dialog.setFragmentResult(
            "deleteRequest",
            bundleOf(
                "deleteResult" to result,
                "deleteResultIsSeriesRecording" to (recording is SeriesRecording),
            )
        )

        // The dialog closes whether deletion succeeded or failed.
        dialog.dismiss()
    }

}
