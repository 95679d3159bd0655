package com.valmetro.mediaroom.tvx.core.epg.rows.row

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

/**
 * @brief Adapter to host horizontal epg row, the strip of epg
 * @param [items] the programs list for given channel
 * @param [channel] host EPG visible channel
 * @param [channelPosition] EPG visible channel adapter position
 *
 */
class RowAdapter(
    val items: List<Container>,
    private val channel: Container,
    private val channelPosition: Int
) : RecyclerView.Adapter<RowCellViewHolder>() {
    override fun getItemCount() = items.size

    /**
     * Only one view type is used. The row is passed as the parent for the cell.
     */
    override fun onCreateViewHolder(row: ViewGroup, viewType: Int) = RowCellViewHolder(row)
    override fun onBindViewHolder(rowCellViewHolder: RowCellViewHolder, position: Int) {
        // Channel and channel position are passed along so each cell knows its row in the grid.
        rowCellViewHolder.bind(
            this,
            rowCellViewHolder,
            items[position],
            position,
            channel,
            channelPosition
        )
    }

    /**
     * Attach and detach events are forwarded so the cell itself can react when it enters or leaves
     * the screen.
     */
    override fun onViewAttachedToWindow(holder: RowCellViewHolder) {
        holder.onViewAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: RowCellViewHolder) {
        holder.onViewDetachedFromWindow()
    }
}
