/*
 * Feed row of recommendation list items with a playable flag. Because action is a lambda,
 * data-class equality compares it by reference.
 */
package com.valmetro.mediaroom.tvx.ui.main.home.model

import com.valmetro.mediaroom.tvx.ui.main.ISwimLaneRow
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem

data class HomeRecommendationRowItem(
    override val title: String,
    val containerType: String,
    val isPlayable: Boolean,
    val contentItems: List<ValmetroListViewItem.RecommendationRowItem>,
    override val action: () -> Unit
) : HomeFeedItem, ISwimLaneRow
