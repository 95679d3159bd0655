/*
 * Renders the showtime section from the current list, wiring play, record and section-click
 * callbacks that each hold the fragment; reading items.value during composition makes a new list
 * trigger recomposition.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.valmetro.mediaroom.tvx.ui.main.details.compose.ShowtimeDetailsSection
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeSectionUiItem

@Composable
fun ShowtimeSectionContent(items: State<List<ShowtimeSectionUiItem>>, fragment: DetailsFragment) {
    ShowtimeDetailsSection(
        items.value,
        ShowtimePlayHandler(fragment),
        ShowtimeRecordHandler(fragment),
        ShowtimeSectionNavigator(fragment)
    )
}
