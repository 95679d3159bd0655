/*
 * Holds one channel's program strip. On each bind it swaps in a new adapter, then scrolls to the
 * time stored in the injected view model. Scrolling again on attach makes a reused row take up the
 * current shared time.
 */
package com.valmetro.mediaroom.tvx.core.epg.rows

import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.core.epg.EpgViewModel
import com.valmetro.mediaroom.tvx.core.epg.databinding.EpgRowsviewholderCellBinding
import com.valmetro.mediaroom.tvx.core.epg.rows.row.RowAdapter
import com.valmetro.mediaroom.tvx.core.epg.rows.row.RowRecycler
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * @brief RowsAdapter viewholder to host Recycler Views of Channels/Programs rows
 *
 * @param [binding] EpgRowsviewholderCellBinding
 */
class RowsViewHolder(binding: EpgRowsviewholderCellBinding) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {
    private val epgViewModel: EpgViewModel by inject()
    /**
     * The layout's root view is itself a RowRecycler, so that inflated view must be of that type.
     */
    private val rowRecycler: RowRecycler = binding.root

    fun onBind(channelPrograms: List<Container>, channel: Container, channelPosition: Int) {
        // A fresh adapter is built per bind; the rowAdapter setter also installs it as the
        // RecyclerView adapter.
        rowRecycler.rowAdapter = RowAdapter(channelPrograms, channel, channelPosition)
        rowRecycler.scrollToTime(epgViewModel.horizontalScrollMills)
    }

    fun onAttachedToWindow() {
        // Reads horizontalScrollMills again, since it may differ from the value used at bind.
        rowRecycler.scrollToTime(epgViewModel.horizontalScrollMills)
    }
}
