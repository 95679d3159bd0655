/*
 * Feed row of raw containers with a playable flag. HomeFeedItem is sealed, so its subtypes stay in
 * this package and module.
 */
package com.valmetro.mediaroom.tvx.ui.main.home.model

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.ui.main.ISwimLaneRow

data class HomeSwimLaneRowItem(
    override val title: String,
    val containerType: String,
    val isPlayable: Boolean,
    val contentItems: List<Container>,
    override val action: () -> Unit
) : HomeFeedItem, ISwimLaneRow
