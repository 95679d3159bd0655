/*
 * Relays every progress bar state to the activity's loading handler; repeatOnLifecycle keeps the
 * caller suspended until the owner is destroyed, cancelling collection below the given state.
 */
package com.valmetro.mediaroom.tvx.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.valmetro.mediaroom.tvx.ProgressBarState
import kotlinx.coroutines.flow.Flow

internal suspend fun collectProgressBarState(
    activity: MainActivity,
    owner: LifecycleOwner,
    state: androidx.lifecycle.Lifecycle.State,
    flow: Flow<ProgressBarState>,
) {
    owner.repeatOnLifecycle(state) {
        flow.collect {
            activity.handleLoadingStateChange(it)
        }
    }
}
