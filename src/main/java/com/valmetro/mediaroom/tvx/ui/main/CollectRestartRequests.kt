/*
 * Restarts the main activity on every emission of the request flow, collecting only while the
 * owner is at least in the given lifecycle state.
 */
package com.valmetro.mediaroom.tvx.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun collectRestartRequests(
    activity: MainActivity,
    owner: LifecycleOwner,
    state: androidx.lifecycle.Lifecycle.State,
    flow: Flow<Unit>,
) {
    owner.repeatOnLifecycle(state) {
        flow.collect {
            activity.restartMainActivity()
        }
    }
}
