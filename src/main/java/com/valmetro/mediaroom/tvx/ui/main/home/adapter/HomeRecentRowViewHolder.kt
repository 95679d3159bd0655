/*
 * Binds a recent row onto the shared swimlane layout. Each bind fills the nested list through a
 * new ValmetroListViewAdapter.
 */
package com.valmetro.mediaroom.tvx.ui.main.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.databinding.HolderSwimlaneRowBinding
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeRecentRowItem

class HomeRecentRowViewHolder(private val binding: HolderSwimlaneRowBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: HomeRecentRowItem) {
        binding.item = item

        val recyclerView = binding.recyclerView
        recyclerView.adapter = ValmetroListViewAdapter().apply {
            submitList(item.contentItems)
        }
        binding.executePendingBindings()

        // Runs after executePendingBindings, so this title is not overwritten by the pending
        // binding. When the nav action is on, the title stays as the binding set it.
        if (!item.enableTitleNavAction) {
            binding.title.text = item.title
        }
    }
}
