/*
 * A horizontal list of one channel's programs, positioned by time rather than by touch.
 * scrollToTime asks the view model for the program that holds a given millisecond and its index.
 * It turns the gap from that program's start into pixels and scrolls the program that far past the
 * left edge. With no rowAdapter set, the lookup gets an empty list.
 */
package com.valmetro.mediaroom.tvx.core.epg.rows.row

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.core.epg.EpgViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RowRecycler @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), KoinComponent {

    init {
        setHasFixedSize(true)
        overScrollMode = OVER_SCROLL_NEVER
        setRecycledViewPool(RecycledViewPool().apply {
            // Up to 20 spare views of type 0 are kept. RowAdapter does not override
            // getItemViewType, so all of its cells are type 0.
            setMaxRecycledViews(0, 20)
        })
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        itemAnimator = null
    }

    // Move events are consumed so the row is not scrolled by touch
    override fun dispatchTouchEvent(motionEvent: MotionEvent?): Boolean =
        motionEvent?.action == MotionEvent.ACTION_MOVE || super.dispatchTouchEvent(motionEvent)

    var rowAdapter: RowAdapter? = null
        set(value) {
            // Keeps a typed reference so scrollToTime can read items, while the next line shows
            // it.
            field = value
            adapter = value
        }

    private val epgViewModel: EpgViewModel by inject()

    fun scrollToTime(newTimeMills: Long) {
        val programAndPosition =
            epgViewModel.findProgramInRow(newTimeMills, rowAdapter?.items ?: emptyList())
        // If no program is found, the row keeps its current position.
        programAndPosition.first?.let {
            // For example, with a program starting at 10:00 and a target of 10:30, the offset for
            // those 30 minutes is negated. The program's start then sits that far left of the
            // edge, and a null index falls back to 0.
            val offset =
                epgViewModel.convertMillsToPxOffset(it.airingStartTimeMills, newTimeMills)
            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                programAndPosition.second ?: 0,
                -offset
            )
        }
    }
}
