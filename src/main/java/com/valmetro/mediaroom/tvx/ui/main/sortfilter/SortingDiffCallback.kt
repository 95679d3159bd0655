package com.valmetro.mediaroom.tvx.ui.main.sortfilter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/** Sort and filter rows are the same row when their titles match; the contents include the check. */
object SortingDiffCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = title(oldItem) == title(newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        areItemsTheSame(oldItem, newItem) && selected(oldItem) == selected(newItem)

    private fun title(item: Any) = (item as? SortOption)?.title ?: (item as? FilterOption)?.title

    private fun selected(item: Any) = (item as? SortOption)?.selected ?: (item as? FilterOption)?.selected
}
