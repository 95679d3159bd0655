/*
 * Provides a horizontal RecyclerView for the EPG time strip with fixed size, no overscroll glow
 * and no item animations. It shares a pool of up to 20 recycled views of type 0. scrollToTime asks
 * EpgViewModel for a TimeInfo and its position, then scrolls so the target time sits at the left
 * edge.
 */
package com.valmetro.mediaroom.tvx.core.epg.time

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.core.epg.EpgViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class TimeRecycler @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, set, defStyleAttr), KoinComponent {
    private val epgViewModel: EpgViewModel by inject()

    init {
        setHasFixedSize(true)
        overScrollMode = OVER_SCROLL_NEVER
        setRecycledViewPool(RecycledViewPool().apply {
            setMaxRecycledViews(0, 20)
        })

        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)

        itemAnimator = null// disable animation
    }

    fun scrollToTime(newTimeMills: Long) {
        val result = epgViewModel.findTimeInfo(newTimeMills)
        // This is the distance from the entry's start time to the target time. Negating it pushes
        // the entry's start that far past the left edge. For example, an offset of 30 puts the
        // entry at -30.
        val spOffset = epgViewModel.convertMillsToPxOffset(
            result.first.timeMills,
            newTimeMills
        )
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            result.second,
            -spOffset
        )
    }
}
