package com.valmetro.mediaroom.tvx.ui.main.home.model

import androidx.recyclerview.widget.DiffUtil
import com.valmetro.mediaroom.tvx.ui.main.ISwimLaneRow

/**
 * Rows are the same row when they are of one kind and carry one title (the posters row has none);
 * their contents are the same when the items are equal.
 */
object HomeDiffCallback : DiffUtil.ItemCallback<HomeFeedItem>() {
    override fun areItemsTheSame(oldItem: HomeFeedItem, newItem: HomeFeedItem): Boolean =
        oldItem::class == newItem::class && (oldItem as? ISwimLaneRow)?.title == (newItem as? ISwimLaneRow)?.title

    override fun areContentsTheSame(oldItem: HomeFeedItem, newItem: HomeFeedItem): Boolean = oldItem == newItem
}
