/*
 * Defines the sealed holder family for episode rows; its one subclass binds an item by setting the
 * layout's data-binding variable, and the layout fills its own views from it.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.databinding.HolderEpisodeItemBinding

sealed class EpisodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    class EpisodeItemHolder(private val binding: HolderEpisodeItemBinding) : EpisodeViewHolder(binding.root) {
        fun bind(item: EpisodeItem) {
            binding.item = item
        }
    }
}
