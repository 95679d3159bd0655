/*
 * Asks the activity's view model to load recordings each time the flag flow emits true, while the
 * owner is at least in the given lifecycle state.
 */
package com.valmetro.mediaroom.tvx.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun collectRecordingsFlag(
    activity: MainActivity,
    owner: LifecycleOwner,
    state: androidx.lifecycle.Lifecycle.State,
    flow: Flow<Boolean>,
) {
    owner.repeatOnLifecycle(state) {
        flow.collect { shouldLoad ->
            if (shouldLoad) {
                // A false emission does nothing here.
                activity.viewModel.loadRecordings()
            }
        }
    }
}
