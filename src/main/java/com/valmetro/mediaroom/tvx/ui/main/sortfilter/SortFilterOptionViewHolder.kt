package com.valmetro.mediaroom.tvx.ui.main.sortfilter

import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.databinding.HolderFilterItem2Binding
import com.valmetro.mediaroom.tvx.databinding.HolderSortOptionRowBinding

/** A row of the sort or filter sheet; a tap on the row runs the option's action. */
sealed class SortFilterOptionViewHolder(root: android.view.View) : RecyclerView.ViewHolder(root) {

    class SortItemHolder(private val binding: HolderSortOptionRowBinding) : SortFilterOptionViewHolder(binding.root) {
        fun bind(item: SortOption) {
            binding.setItem(item)
            binding.executePendingBindings()
        }
    }

    class FilterItemHolder(private val binding: HolderFilterItem2Binding) : SortFilterOptionViewHolder(binding.root) {
        fun bind(item: FilterOption) {
            binding.setItem(item)
            binding.executePendingBindings()
        }
    }
}
