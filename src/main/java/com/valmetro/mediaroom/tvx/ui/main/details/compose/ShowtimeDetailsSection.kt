/*
 * Lays out showtime sections one after another in a column on the secondaryVariant background.
 * Each section draws an optional header, then its showtime rows, then an optional show-all button,
 * and ends with a full-width divider. Play and record callbacks go unchanged to every ShowtimeRow,
 * while the show-all callback receives the whole section item so the handler knows which section
 * was tapped.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valmetro.mediaroom.tvx.compose.design.recording.RecordCtaType
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeSectionUiItem
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem

@Composable
fun ShowtimeDetailsSection(
    showtimeUiItems: List<ShowtimeSectionUiItem>,
    onPlayClick: (String) -> Unit,
    onRecordClick: (showtimeUiItem: ShowtimeUiItem, recordType: RecordCtaType) -> Unit,
    onShowAllClick: (showtimeSectionUiItem: ShowtimeSectionUiItem) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = MaterialTheme.colors.secondaryVariant),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        showtimeUiItems.forEach { item ->
            if (item.header.isNullOrEmpty().not()) {
                // The !! relies on the null-or-empty check just above.
                ShowtimeHeader(title = item.header!!)
                Divider(color = MaterialTheme.colors.primaryVariant)
            }

            item.items.forEachIndexed { index, showtimeUiItem ->
                ShowtimeRow(showtimeUiItem, onPlayClick, onRecordClick)

                // Indented dividers go only between rows: with three rows, indices 0 and 1 are
                // below lastIndex 2 and get one, while the last row does not, and an empty list
                // draws nothing.
                if (index < item.items.lastIndex) {
                    Divider(
                        color = MaterialTheme.colors.primaryVariant,
                        startIndent = 16.dp
                    )
                }
            }

            // Both conditions are required, so a section with showAllButton set but a null or
            // empty buttonText shows no button and no divider above it.
            if (item.showAllButton && item.buttonText.isNullOrEmpty().not()) {
                Divider(
                    color = MaterialTheme.colors.primaryVariant,
                    startIndent = 16.dp
                )
                ShowtimeButton(item.buttonText) {
                    onShowAllClick(item)
                }
            }

            // Drawn for every section, even one with no header or rows, so it separates
            // consecutive sections.
            Divider(color = MaterialTheme.colors.primaryVariant)
        }
    }
}
