package com.valmetro.mediaroom.tvx.ui.main.details

import androidx.recyclerview.widget.DiffUtil

/** Episodes are the same row when title and airing date match; the rest of the item decides a rebind. */
object EpisodeDiffCallback : DiffUtil.ItemCallback<EpisodeItem>() {
    override fun areItemsTheSame(oldItem: EpisodeItem, newItem: EpisodeItem) =
        oldItem.episodeTitle == newItem.episodeTitle && oldItem.airingDate == newItem.airingDate

    override fun areContentsTheSame(oldItem: EpisodeItem, newItem: EpisodeItem) = oldItem == newItem
}
