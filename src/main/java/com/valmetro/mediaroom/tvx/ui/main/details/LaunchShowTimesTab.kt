/*
 * Adds a showtimes tab to the details tab layout once the flow emits a non-empty list, collecting
 * only while the owner is at or above the given lifecycle state.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valmetro.mediaroom.tvx.hasTab
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeSectionUiItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Launches the given [flow] for show times tab to start collecting while the [owner]'s
 * [Lifecycle.State] is the same or above [state].
 */
internal fun DetailsFragment.launchShowTimesTab(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<List<ShowtimeSectionUiItem>>
) = owner.lifecycleScope.launch {
    // Collection restarts each time the owner re-enters state.
    owner.repeatOnLifecycle(state) {
        flow.collect {
            if (it.isNotEmpty()) {
                // The tag check keeps repeated emissions or lifecycle restarts from adding a
                // second tab, and an empty list never removes one.
                if (!binding.tabLayout.hasTab("showTimes")) {
                    binding.tabLayout.newTab().also { tab ->
                        tab.text = strings.details_showtimes.get()
                        tab.tag = "showTimes"
                        binding.tabLayout.addTab(tab)
                        updateSelectedTab(tab)
                    }
                }
            }
        }
    }
}
