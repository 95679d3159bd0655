/*
 * Backs the channel column's list with one row per entry of channelsAndCategories.currentChannels.
 * It inflates a cell binding for each new ChannelViewHolder and passes the channel and its
 * position to onBind. When a row leaves the window, the holder is told so it can stop its logo
 * load.
 */
package com.valmetro.mediaroom.tvx.core.epg.channel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.core.epg.ChannelsAndCategories
import com.valmetro.mediaroom.tvx.core.epg.databinding.EpgChannelviewholderCellBinding

class ChannelAdapter(
    private val channelsAndCategories: ChannelsAndCategories,
) : RecyclerView.Adapter<ChannelViewHolder>() {
    /**
     * The size is read from the list on every call, so it always matches the list that
     * onBindViewHolder indexes into.
     */
    override fun getItemCount(): Int = channelsAndCategories.currentChannels.size

    override fun onBindViewHolder(channelViewHolder: ChannelViewHolder, position: Int) =
        channelViewHolder.onBind(channelsAndCategories.currentChannels[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder =
        ChannelViewHolder(
                EpgChannelviewholderCellBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
        )

    /**
     * This lets the holder cancel an unfinished logo request and mark the row so that it reloads
     * when it is attached again.
     */
    override fun onViewDetachedFromWindow(holder: ChannelViewHolder) = holder.onViewDetachedFromWindow()
}
