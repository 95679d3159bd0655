/*
 * Declares how programs become showtime items and how those items are grouped into sections for
 * all airings and for details.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeSectionUiItem
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem

interface ShowtimeMapper {
    /**
     * Also takes the previous item list; being suspending, implementations may work
     * asynchronously.
     */
    suspend fun mapShowtimeItems(programs: List<Container>, oldList: List<ShowtimeUiItem>):List<ShowtimeUiItem>
    fun mapAllAiringsUiSections(items: List<ShowtimeUiItem>): List<ShowtimeSectionUiItem>
    fun mapDetailsUiSections(items: List<ShowtimeSectionUiItem>): List<ShowtimeSectionUiItem>
}
