/*
 * Holds the display texts for editing favourite channels, with English defaults, plus the
 * subscribed channel containers and the ids of the favourites.
 */
package com.valmetro.fav_channel

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

data class DefaultChannelsListUiState(
    val editFavChannelText: String = "Edit favourite channels",
    val selectChannelText: String = "Select channels to edit your favourites",
    val subscribedChannelsText: String = "Subscribed channels",
    val doneText: String = "Done",
    val userSubscribedChannels: List<Container> = listOf(),
    val favChannelIds:List<Int> = listOf()
)
