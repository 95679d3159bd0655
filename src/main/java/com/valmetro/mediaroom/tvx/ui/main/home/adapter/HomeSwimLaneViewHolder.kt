/*
 * Binds a generic swimlane row. Each bind installs a new RowRVContainerAdapter with view-all
 * enabled, and its callback runs the row item's own action.
 */
package com.valmetro.mediaroom.tvx.ui.main.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.databinding.HolderSwimlaneRowBinding
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeSwimLaneRowItem
import com.valmetro.mediaroom.tvx.ui.main.topnavhome.RowRVContainerAdapter

class HomeSwimLaneViewHolder(private val binding: HolderSwimlaneRowBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: HomeSwimLaneRowItem) {
        binding.item = item

        // Unlike the favourites row, view-all is on here. The adapter is rebuilt on every bind, so
        // no state carries over from a recycled row.
        binding.recyclerView.adapter = RowRVContainerAdapter(
            item.contentItems,
            item.title,
            item.containerType,
            item.isPlayable,
            enableViewAll = true
        ) {
            item.action()
        }

        binding.executePendingBindings()
    }
}
