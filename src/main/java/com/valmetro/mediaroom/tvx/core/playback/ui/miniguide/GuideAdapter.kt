/*
 * Shows GuideData items in a RecyclerView list, computing list diffs off the main thread through
 * GuideDataDiff. Each GuideViewHolder gets the shared use case, view model and action callbacks at
 * creation, then the item, its position and the restart use case on every bind. Attach and detach
 * events are forwarded to the holder.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.miniguide

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import com.valmetro.mediaroom.tvx.core.CoreUseCase
import com.valmetro.mediaroom.tvx.core.RestartUseCase

class GuideAdapter(
    private val coreUseCase: CoreUseCase,
    private val guideViewModel: GuideViewModel,
    private val guideActions: GuideActions,
    private val restartUseCase: RestartUseCase
) : ListAdapter<GuideData, GuideViewHolder>(
    AsyncDifferConfig.Builder(GuideDataDiff()).build()
) {

    /**
     * The id is the adapter position, so the row at index 3 reports id 3 whatever item it holds.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The parent ViewGroup, here named recyclerView, is handed to the holder as its container.
     */
    override fun onCreateViewHolder(recyclerView: ViewGroup, viewType: Int): GuideViewHolder {
        return GuideViewHolder(
            coreUseCase,
            guideViewModel,
            guideActions,
            recyclerView,
        )
    }

    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        val data = getItem(position)
        // restartUseCase is supplied on each bind rather than at creation.
        holder.bind(data, position, restartUseCase)
    }

    /**
     * Each window event is passed straight to the holder, which decides what to do with it.
     */
    override fun onViewAttachedToWindow(holder: GuideViewHolder) {
        holder.onViewAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: GuideViewHolder) {
        holder.onViewDetachedFromWindow()
    }

}
