/*
 * Swim-lane row of favourite containers. Title and action fulfil ISwimLaneRow. The channelKeys Set
 * drops containers that are equal.
 */
package com.valmetro.mediaroom.tvx.ui.main.home.model

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.ui.main.ISwimLaneRow

data class HomeFavouriteRowItem(
    override val title: String,
    val containerType: String,
    val contentItems: List<Container>,
    val isPlayable: Boolean,
    val channelKeys: Set<Container>,
    override val action: () -> Unit
) : HomeFeedItem, ISwimLaneRow
