/*
 * Shows a pager of billboard posters in one home row. When there is more than one poster, it moves
 * the pager forward every ten seconds. Each bind cancels any running loop before installing a new
 * ViewPagerAdapter2, so a recycled holder never keeps a loop from its previous item. The loop
 * lives in the view lifecycle owner's scope and runs only while that owner is resumed.
 */
package com.valmetro.mediaroom.tvx.ui.main.home.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.databinding.HomePosterListItemBinding
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomePostersItem
import com.valmetro.mediaroom.tvx.ui.main.topnavhome.BillboardItemCallBackListener
import com.valmetro.mediaroom.tvx.ui.main.topnavhome.ViewPagerAdapter2
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class HomePostersViewHolder(val binding: HomePosterListItemBinding, private val viewLifecycleOwner: LifecycleOwner) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the running auto-advance loop so the next bind can cancel it.
     */
    private var autoAdvanceJob: Job? = null

    fun bind(item: HomePostersItem, listener: BillboardItemCallBackListener) {
        // The old job's closure captures the previous item and its page count, so it must stop
        // before new pages are installed.
        autoAdvanceJob?.cancel()
        autoAdvanceJob = null
        binding.posterViewPager.adapter = ViewPagerAdapter2(item.items, listener)
        binding.executePendingBindings()
        // An empty list or a single poster starts no job.
        if (item.items.size > 1) {
            // Auto-advance the poster pager every 10 seconds while resumed, wrapping to the first page
            autoAdvanceJob = viewLifecycleOwner.lifecycleScope.launch {
                // repeatOnLifecycle cancels the block when the owner drops below RESUMED and
                // restarts it on resume, so the ten-second wait starts over after each resume.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    while (true) {
                        if (!isActive) break
                        delay(10000)
                        // Wraps after the last page. With 3 posters, page 2 goes back to 0, and
                        // any other page n moves to n + 1.
                        if (binding.posterViewPager.currentItem == (item.items.size - 1)) {
                            binding.posterViewPager.currentItem = 0
                        } else {
                            binding.posterViewPager.currentItem =
                                binding.posterViewPager.currentItem + 1
                        }
                    }
                }
            }
        }
    }
}
