/*
 * Supplies one horizontal program row per channel to the vertical EPG list. The item count comes
 * from currentChannels, and each holder gets the channel and the program list at the same index of
 * currentPrograms. Attach events are passed to the holder so the row can re-align itself.
 */
package com.valmetro.mediaroom.tvx.core.epg.rows

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.core.epg.ChannelsAndCategories
import com.valmetro.mediaroom.tvx.core.epg.databinding.EpgRowsviewholderCellBinding

/**
 * @brief To Host Recycler Views of Channels/Programs rows
 *
 */
class RowsAdapter(
    private val channelsAndCategories: ChannelsAndCategories
) : RecyclerView.Adapter<RowsViewHolder>() {
    override fun getItemCount() = channelsAndCategories.currentChannels.size

    override fun onViewAttachedToWindow(holder: RowsViewHolder) {
        holder.onAttachedToWindow()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowsViewHolder {
        // attachToParent is false because RecyclerView adds the inflated view to the parent
        // itself.
        val binding =
            EpgRowsviewholderCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RowsViewHolder(binding)
    }

    override fun onBindViewHolder(
        rowsViewHolder: RowsViewHolder,
        channelPosition: Int
    ) {
        // Lists are matched by index, so channel 3 pairs with currentPrograms[3]. currentPrograms
        // must therefore be at least as long as currentChannels.
        rowsViewHolder.onBind(
            channelsAndCategories.currentPrograms[channelPosition],
            channelsAndCategories.currentChannels[channelPosition],
            channelPosition
        )
    }
}
