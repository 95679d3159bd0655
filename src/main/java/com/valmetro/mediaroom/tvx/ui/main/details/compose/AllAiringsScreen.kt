/*
 * Shows all showtime sections under a top bar with a back button. The bar's title carries the
 * total number of showtimes. The sections are drawn by ShowtimeLazyColumn, which is driven by a
 * remembered list state. When requested, that same state is scrolled once past the lookback
 * showtimes so later airings appear first.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.valmetro.mediaroom.tvx.compose.LocalStrings
import com.valmetro.mediaroom.tvx.compose.design.recording.RecordCtaType
import com.valmetro.mediaroom.tvx.core.designsystem.component.organisms.ValmetroTopAppBar
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeSectionUiItem
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem

@Composable
fun AllAiringsScreen(
    sections: List<ShowtimeSectionUiItem>,
    onPlayClick: (String) -> Unit,
    onRecordClick: (ShowtimeUiItem, RecordCtaType) -> Unit,
    onBackClick: () -> Unit,
    initialScrollToShowtimes: Boolean = false
) {
    val strings = LocalStrings.current
    // The title is recomputed only when the sections list changes. For two sections holding 3 and
    // 4 items, it reads the all_airings string followed by (7).
    val topBarTitle by remember(sections) {
        derivedStateOf {
            "${strings.getString("all_airings")} (${sections.flatMap { it.items }.size})"
        }
    }

    val listState = rememberLazyListState()

    // The effect restarts only when initialScrollToShowtimes changes. It reads sections as they
    // are at that moment, so a later change to sections alone does not scroll again.
    LaunchedEffect(initialScrollToShowtimes) {
        if (initialScrollToShowtimes && sections.isNotEmpty()) {
            val allShowtimes = sections.flatMap { it.items }
            val lookbackCount = allShowtimes.count { it.isLookback }

            // If every showtime is lookback, the list stays at the top. With 3 lookback showtimes
            // out of 10, the target is index 4, one beyond the lookback count.
            if (lookbackCount < allShowtimes.size) {
                // Scroll past the lookback showtimes
                listState.scrollToItem(lookbackCount + 1)
            }
        }
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        topBar = {
            ValmetroTopAppBar(
                title = topBarTitle,
                showBackBtn = true,
                onBackClick = onBackClick
            )
        }
    ) { paddingValues ->

        val modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)

        // Receives the list state that the effect above scrolls.
        ShowtimeLazyColumn(
            showtimeUiItems = sections,
            onPlayClick = onPlayClick,
            onRecordClick = onRecordClick,
            state = listState,
            modifier = modifier
        )
    }
}
