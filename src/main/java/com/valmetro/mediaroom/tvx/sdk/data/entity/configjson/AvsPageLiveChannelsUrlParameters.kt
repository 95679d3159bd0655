/*
 * Groups the paging, query, sort and filter options for a live-channels page request; every option
 * has a default, so callers pass only what they need.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

import com.valmetro.mediaroom.tvx.sdk.data.entity.ChannelType

internal class AvsPageLiveChannelsUrlParameters(
    val from: Int = -1,
    val to: Int = -1,
    val maxResults: Int = -1,
    val query: String = "",
    val orderBy: String = "orderId",
    val sortOrder: String = "asc",
    val filterChannelIds: List<Int> = listOf(),
    val filterCallLetter: String = "",
    val filterTechnicalPackages: List<String> = listOf(),
    val filterRegionId: Int = 0,
    val filterWithChannelTypes: List<ChannelType> = listOf(),
    val filterIsAdult: Boolean? = null,
    val filterIsAvailableOutOfHome: Boolean? = null,
    val filterIsRecordingAvailableOutOfHome: Boolean? = null,
)
