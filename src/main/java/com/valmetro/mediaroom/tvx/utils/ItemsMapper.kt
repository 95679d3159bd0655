package com.valmetro.mediaroom.tvx.utils

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.hasEpisodeInfo
import com.valmetro.mediaroom.tvx.ui.main.home.model.BillboardItem

/**
 * Maps page containers to the items the home screen's cells bind.
 */
object ItemsMapper {
    /** A billboard cell: the title, the season and episode of an episode, and whether it is live now. */
    fun mapBillboardItem(container: Container): BillboardItem = BillboardItem(
        title = container.findTitle(),
        subTitle = if (container.hasEpisodeInfo()) container.getSeasonAndEpisode() else "",
        isLive = container.isLiveNow(),
        container = container
    )
}
