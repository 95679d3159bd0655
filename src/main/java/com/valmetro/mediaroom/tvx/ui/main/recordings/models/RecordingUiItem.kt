/*
 * UI list rows for recordings: either a header row with a title and filter and sort enabled flags,
 * or one wrapped SingleRecording.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.models

import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

sealed interface RecordingUiItem {
    data class FiltersItem(
        val title: String,
        val filterEnabled: Boolean,
        val sortEnabled: Boolean
    ) : RecordingUiItem

    data class RecordingItem(
        val recording: SingleRecording
    ) : RecordingUiItem
}
