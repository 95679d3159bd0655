/*
 * Binds a recommendation row. Each bind fills the nested list through a new
 * ValmetroListViewAdapter and then sets the title text.
 */
package com.valmetro.mediaroom.tvx.ui.main.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.databinding.HolderRecommendationLaneRowBinding
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeRecommendationRowItem

class HomeRecommendationRowViewHolder(private val binding: HolderRecommendationLaneRowBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: HomeRecommendationRowItem) {
        binding.setItem(item)
        binding.recyclerView.adapter = ValmetroListViewAdapter().apply {
            submitList(item.contentItems)
        }
        binding.executePendingBindings()
        // Set after executePendingBindings, so this value wins over anything the layout binding
        // writes to the title.
        binding.title.text = item.title
    }
}
