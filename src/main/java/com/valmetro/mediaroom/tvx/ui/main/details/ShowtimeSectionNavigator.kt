/*
 * Handles a click on a showtime section by navigating to all airings.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import androidx.navigation.fragment.findNavController
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeSectionUiItem

class ShowtimeSectionNavigator(private val fragment: DetailsFragment) : Function1<ShowtimeSectionUiItem, Unit> {
    override fun invoke(section: ShowtimeSectionUiItem) {
        val item = section.items.firstOrNull()
        val directions = DetailsFragmentDirections.actionToAllAirings(
            scrollToShowtime = item != null && !item.isLookback
        )
        fragment.findNavController().navigate(directions)
    }
}
