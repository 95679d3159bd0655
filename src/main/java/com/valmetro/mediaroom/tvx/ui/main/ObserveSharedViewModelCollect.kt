/*
 * Handles shared view-model events while the owner is at least in the given state: error messages
 * become toasts, loading updates go to the activity's view model, and a sub-account login resets
 * the screen.
 */
package com.valmetro.mediaroom.tvx.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.valmetro.mediaroom.tvx.SharedMainVmEvents
import com.valmetro.mediaroom.tvx.core.helper.extensions.showToast
import kotlinx.coroutines.flow.Flow

internal suspend fun collectSharedEvents(
    activity: MainActivity,
    owner: LifecycleOwner,
    state: androidx.lifecycle.Lifecycle.State,
    flow: Flow<SharedMainVmEvents>,
) {
    owner.repeatOnLifecycle(state) {
        flow.collect {
            // Event types not listed below reach the else branch and are dropped.
            when (it) {
                is SharedMainVmEvents.ShowErrorMessage -> {
                    activity.showToast(it.message)
                }

                // Recordings are cleared first, while the current activity and its view model are
                // still running, and only then is the activity restarted.
                SharedMainVmEvents.SubAccountLoginSuccess -> {
                    activity.viewModel.clearRecordings()
                    activity.restartMainActivity()
                }

                is SharedMainVmEvents.UpdateLoadingState -> {
                    activity.viewModel.updateLoadingState(it.state)
                }

                else -> Unit
            }
        }
    }
}
