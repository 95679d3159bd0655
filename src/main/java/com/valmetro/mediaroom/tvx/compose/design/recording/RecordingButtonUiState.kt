/*
 * Input to RecordingButton; an empty title hides the caption, and loading blocks clicks.
 */
package com.valmetro.mediaroom.tvx.compose.design.recording

data class RecordingButtonUiState(
    val type: RecordCtaType,
    val title: String = "",
    val isSeries: Boolean = false,
    val loading: Boolean = false
)
