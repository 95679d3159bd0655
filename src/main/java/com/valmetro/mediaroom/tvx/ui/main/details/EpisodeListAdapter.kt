/*
 * Shows EpisodeItem lists in a RecyclerView. Every row is inflated as an EpisodeItemHolder from
 * the episode binding, whatever the view type, and binding hands the item at that position to the
 * holder. EpisodeDiffCallback is what ListAdapter uses to compare the old list with a newly
 * submitted one.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.valmetro.mediaroom.tvx.databinding.HolderEpisodeItemBinding

class EpisodeListAdapter : ListAdapter<EpisodeItem, EpisodeViewHolder>(EpisodeDiffCallback) {
    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        when (holder) {
            is EpisodeViewHolder.EpisodeItemHolder -> {
                val item = getItem(position)
                holder.bind(item)
            }
            else -> {}
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        // The view is inflated with attachToParent false because RecyclerView attaches row views
        // itself.
        val binding = HolderEpisodeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EpisodeViewHolder.EpisodeItemHolder(binding)
    }
}
