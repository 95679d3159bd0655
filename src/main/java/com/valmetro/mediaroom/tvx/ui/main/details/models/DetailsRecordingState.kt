/*
 * Pairs the recording button's UI state with an optional SingleRecording, which may be null.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.models

import com.valmetro.mediaroom.tvx.compose.design.recording.RecordingButtonUiState
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

data class DetailsRecordingState(
    val buttonState: RecordingButtonUiState,
    val recording: SingleRecording?,
)
