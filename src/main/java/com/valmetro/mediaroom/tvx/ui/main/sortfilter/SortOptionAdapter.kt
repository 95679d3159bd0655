/*
 * Shows sort and filter entries in one list, using each item's layout id as its view type.
 * getItemViewType maps the item's class to a layout, onCreateViewHolder inflates the matching
 * binding into the matching holder, and onBindViewHolder casts the item back to its type for that
 * holder. SortingDiffCallback handles diffing.
 */
package com.valmetro.mediaroom.tvx.ui.main.sortfilter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.valvovio.R
import com.valmetro.mediaroom.tvx.databinding.HolderFilterItem2Binding
import com.valmetro.mediaroom.tvx.databinding.HolderSortOptionRowBinding

class SortOptionAdapter : ListAdapter<Any, SortFilterOptionViewHolder>(SortingDiffCallback){
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Items other than SortOption or FilterOption fail here, before any holder is created for
        // them.
        return when (item) {
            is SortOption -> R.layout._holder_sort_option_row
            is FilterOption -> R.layout._holder_filter_item_2
            else -> throw IllegalStateException("Unknown type: ${item::class.java.simpleName}")
        }
    }


    override fun onBindViewHolder(holder: SortFilterOptionViewHolder, position: Int) {
        // The holder's kind came from this position's view type, so the cast matches the item; any
        // other holder kind binds nothing.
        if (holder is SortFilterOptionViewHolder.SortItemHolder){
            val item = getItem(position)
            holder.bind(item as SortOption)
        }

        if (holder is SortFilterOptionViewHolder.FilterItemHolder){
            val item = getItem(position)
            holder.bind(item as FilterOption)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):SortFilterOptionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType){

            R.layout._holder_sort_option_row ->{
                val binding:HolderSortOptionRowBinding = HolderSortOptionRowBinding.inflate(layoutInflater, parent, false)
                SortFilterOptionViewHolder.SortItemHolder(binding)
            }

            R.layout._holder_filter_item_2 ->{
                val binding:HolderFilterItem2Binding = HolderFilterItem2Binding.inflate(layoutInflater, parent, false)
                SortFilterOptionViewHolder.FilterItemHolder(binding)
            }

            else -> throw IllegalArgumentException("Invalid viewType")
        }

    }
}
