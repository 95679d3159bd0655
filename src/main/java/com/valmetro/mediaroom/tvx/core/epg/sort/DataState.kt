package com.valmetro.mediaroom.tvx.core.epg.sort

/**
 * Main data class for state management
 */
data class DataState(
    val filterByText: String = "",
    val restartAvailableText: String = "",
    val channelsText: String = "",
    val editFavChannelsText: String = "",

    // Channel selection
    val channelLabels: List<String> = emptyList(),
    val selectedChannelLabel: String = ""
)
