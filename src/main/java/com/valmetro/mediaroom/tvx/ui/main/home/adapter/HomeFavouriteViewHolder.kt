/*
 * Binds a favourites row and switches between two states. With no content items it shows an empty
 * placeholder with a setup prompt and hides the list; otherwise it hides the placeholder and fills
 * a nested list through RowRVFavContainerAdapter. The edit button and the empty placeholder both
 * call the same onFavEditClicked callback passed down by the feed adapter.
 */
package com.valmetro.mediaroom.tvx.ui.main.home.adapter

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.databinding.HolderFavLaneRowBinding
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeFavouriteRowItem
import com.valmetro.mediaroom.tvx.ui.main.topnavhome.RowRVFavContainerAdapter

class HomeFavouriteViewHolder(private val binding: HolderFavLaneRowBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: HomeFavouriteRowItem, onFavEditClicked: () -> Unit) {
        binding.item = item
        binding.edit.setOnClickListener { onFavEditClicked() }
        binding.favEmptyView.setOnClickListener { onFavEditClicked() }

        // Every view's visibility is set in both branches because a recycled holder keeps whatever
        // state the previous item left. The edit button is visible in both cases.
        if (item.contentItems.isEmpty()) {
            binding.favEmptyView.isVisible = true
            binding.staticText.isVisible = true
            binding.edit.isVisible = true
            binding.recyclerView.isGone = true
            binding.staticText.text = sdk.forStrings.set_up_favourite_channels.get()
        } else {
            binding.favEmptyView.isGone = true
            binding.staticText.isGone = true
            binding.recyclerView.isVisible = true

            // Show edit button
            binding.edit.isVisible = true
            binding.edit.text = sdk.forStrings.edit.get()

            // A fresh adapter is built on every bind with view-all turned off. Its trailing lambda
            // forwards to the row item's own action.
            binding.recyclerView.adapter = RowRVFavContainerAdapter(
                item.contentItems,
                item.channelKeys,
                item.title,
                item.containerType,
                item.isPlayable,
                enableViewAll = false
            ) {
                item.action()
            }
        }
        // Applies the binding at once, so the row shows this item before RecyclerView measures it.
        binding.executePendingBindings()
    }
}
