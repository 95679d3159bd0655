/*
 * Draws the details recording button from the view model's state flow, recomposing on each change,
 * and sends every click back to the view model.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.valmetro.mediaroom.tvx.compose.design.recording.RecordingButton

@Composable
internal fun DetailsRecordingButton(fragment: DetailsFragment) {
    val buttonState = fragment.detailsViewModel.recordingButtonState.collectAsState()
    RecordingButton(
        buttonState.value.buttonState,
        { fragment.detailsViewModel.onRecordingButtonClick() },
        size = 36
    )
}
