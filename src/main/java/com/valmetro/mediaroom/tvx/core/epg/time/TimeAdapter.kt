/*
 * Feeds a fixed list of TimeInfo entries to a RecyclerView, creating one TimeViewHolder per
 * visible row. The item count follows the list size, and binding hands the entry at each position
 * to its holder.
 */
package com.valmetro.mediaroom.tvx.core.epg.time

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.sdk.data.entity.TimeInfo

internal class TimeAdapter(
    private val timeInfoMutableList: List<TimeInfo>,
) : RecyclerView.Adapter<TimeViewHolder>() {
    override fun getItemCount(): Int = timeInfoMutableList.size

    override fun onBindViewHolder(timeViewHolder: TimeViewHolder, position: Int) {
        // getOrNull skips binding for a position outside the list instead of throwing.
        timeInfoMutableList.getOrNull(position)?.let { timeInfo ->
            timeViewHolder.onBind(timeInfo)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): TimeViewHolder {
        return TimeViewHolder(viewGroup)
    }
}
