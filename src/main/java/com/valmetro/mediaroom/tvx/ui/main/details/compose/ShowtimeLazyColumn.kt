/*
 * Lays out showtime sections in one scrolling lazy list. Each section adds an optional header item
 * and then one keyed row per showtime, each followed by a divider. The play and record callbacks
 * go unchanged to every row.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.valmetro.mediaroom.tvx.compose.design.recording.RecordCtaType
import com.valmetro.mediaroom.tvx.core.designsystem.theme.DarkGrey
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeSectionUiItem
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem

@Composable
fun ShowtimeLazyColumn(
    showtimeUiItems: List<ShowtimeSectionUiItem>,
    onPlayClick: (String) -> Unit,
    onRecordClick: (ShowtimeUiItem, RecordCtaType) -> Unit,
    state: LazyListState = rememberLazyListState(),
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier.background(DarkGrey),
        state = state
    ) {
        // Sections are appended in order into the same scope, so all of them share one index space
        // and one key space.
        showtimeUiItems.forEach { showtimeUiItem ->
            showtimeSectionItem(showtimeUiItem, onPlayClick, onRecordClick)
        }
    }
}

fun LazyListScope.showtimeSectionItem(
    showtimeUiItem: ShowtimeSectionUiItem,
    onPlayClick: (String) -> Unit,
    onRecordClick: (ShowtimeUiItem, RecordCtaType) -> Unit
) {
    // A null or empty header adds no header item. This check also smart-casts header to String.
    if (!showtimeUiItem.header.isNullOrEmpty()) {
        item {
            ShowtimeHeader(title = showtimeUiItem.header)
            Divider(color = MaterialTheme.colors.primaryVariant)
        }
    }

    // Rows are keyed by programId, which must be unique across every section, because Compose
    // throws on duplicate keys in one lazy list.
    items(
        showtimeUiItem.items.size,
        key = { index -> showtimeUiItem.items[index].programId }
    ) { index ->
        ShowtimeRow(showtimeUiItem.items[index], onPlayClick, onRecordClick)
        // Every divider but the last is indented 16dp, with secondaryVariant filling the indent.
        // With 3 rows, indices 0 and 1 are indented and index 2 spans the full width.
        Divider(
            color = MaterialTheme.colors.primaryVariant,
            startIndent = if (index != showtimeUiItem.items.lastIndex) 16.dp else 0.dp,
            modifier = Modifier.background(MaterialTheme.colors.secondaryVariant)
        )
    }
}
