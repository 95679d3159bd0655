/*
 * Callable that passes a showtime item and its RecordCtaType to the view model, for use wherever a
 * two-argument function is expected.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import com.valmetro.mediaroom.tvx.compose.design.recording.RecordCtaType
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem

internal class ShowtimeRecordHandler(private val fragment: DetailsFragment) :
    (ShowtimeUiItem, RecordCtaType) -> Unit {
    override fun invoke(item: ShowtimeUiItem, ctaType: RecordCtaType) {
        fragment.detailsViewModel.onShowtimeRecordClick(item, ctaType)
    }
}
