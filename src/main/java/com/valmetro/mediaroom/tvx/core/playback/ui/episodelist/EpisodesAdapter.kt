/*
 * Feeds episode containers to EpisodeViewHolder rows inflated from the baselist_card layout. Lists
 * are diffed through an AsyncDifferConfig built on the callback below.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.episodelist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.valmetro.mediaroom.tvx.core.playback.PlaybackViewModel
import com.valmetro.mediaroom.tvx.core.playback.R
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

class EpisodesAdapter(
    private val playerViewModel: PlaybackViewModel,
    private val episodesListActions: EpisodesListActions,
) : ListAdapter<Container, EpisodeViewHolder>(
    AsyncDifferConfig.Builder(ItemCallback()).build()
) {
    /**
     * Ids are the adapter position, so an id follows a row's place in the list rather than its
     * episode.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) =
        holder.bind(getItem(position))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = EpisodeViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.baselist_card, parent, false),
        playerViewModel,
        episodesListActions
    )

    private class ItemCallback : DiffUtil.ItemCallback<Container>() {

        // A row keeps its identity while the content id is unchanged. Its contents count as the
        // same whenever the Uaid matches, so changes to other metadata alone do not rebind it.
        override fun areItemsTheSame(oldItem: Container, newItem: Container): Boolean =
            oldItem.findContentId() == newItem.findContentId()

        override fun areContentsTheSame(oldItem: Container, newItem: Container): Boolean =
            oldItem.findUaid() == newItem.findUaid()
    }
}
