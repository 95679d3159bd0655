package com.valmetro.mediaroom.tvx.ui.main.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Launches the given [flow] for details' adapter to start collecting while the [owner]'s
 * [Lifecycle.State] is the same or above [state].
 */
private fun DetailsFragment.launchAdapterSubmission(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<List<EpisodeItem>>
) = owner.lifecycleScope.launch {
    owner.repeatOnLifecycle(state) {
        // Each emission hands the adapter a whole new list, and nothing is submitted while the
        // owner is below state.
        flow.collect { adapter.submitList(it) }
    }
}
