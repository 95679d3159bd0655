/*
 * Compose-stable section of showtime rows, with an optional header and an optional button label.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.models

import androidx.compose.runtime.Stable

@Stable
data class ShowtimeSectionUiItem(
    val header: String?,
    val showAllButton: Boolean,
    val buttonText: String?,
    val items: List<ShowtimeUiItem>
)
