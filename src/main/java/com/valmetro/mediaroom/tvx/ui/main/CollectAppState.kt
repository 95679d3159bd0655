/*
 * Rebuilds the activity's bottom navigation view each time the app state flow emits, collecting
 * only while the owner is at least in the given lifecycle state.
 */
package com.valmetro.mediaroom.tvx.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState
import kotlinx.coroutines.flow.Flow

internal suspend fun collectAppState(
    activity: MainActivity,
    owner: LifecycleOwner,
    state: androidx.lifecycle.Lifecycle.State,
    flow: Flow<AppState>,
) {
    owner.repeatOnLifecycle(state) {
        flow.collect {
            // The emitted value is not read, so any emission triggers the rebuild.
            activity.setupBottomNavigationView()
        }
    }
}
