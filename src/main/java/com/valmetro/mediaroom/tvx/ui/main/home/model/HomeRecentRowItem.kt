/*
 * Feed row of recent-recording list items. It carries a container type and an enableTitleNavAction
 * flag next to the ISwimLaneRow title and action.
 */
package com.valmetro.mediaroom.tvx.ui.main.home.model

import com.valmetro.mediaroom.tvx.ui.main.ISwimLaneRow
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem

data class HomeRecentRowItem(
    override val title: String,
    val containerType: String,
    val contentItems: List<ValmetroListViewItem.RecentRecordingItem>,
    val enableTitleNavAction: Boolean,
    override val action: () -> Unit
) : HomeFeedItem, ISwimLaneRow
