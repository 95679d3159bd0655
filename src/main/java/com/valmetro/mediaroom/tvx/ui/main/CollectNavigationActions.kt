/*
 * Passes each core navigation action to the activity, collecting only while the owner is at least
 * in the given state and starting a fresh collection whenever it comes back.
 */
package com.valmetro.mediaroom.tvx.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import kotlinx.coroutines.flow.Flow

internal suspend fun collectNavigationActions(
    activity: MainActivity,
    owner: LifecycleOwner,
    state: androidx.lifecycle.Lifecycle.State,
    flow: Flow<CoreViewModelAction>,
) {
    owner.repeatOnLifecycle(state) {
        flow.collect {
            activity.handleNavigationAction(it)
        }
    }
}
