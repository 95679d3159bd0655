/*
 * Collects profile-display events for as long as the given lifecycle owner is at least in the
 * given state. Errors show a long toast, a sub-account login success tells the host activity, and
 * other events are ignored.
 */
package com.valmetro.mediaroom.tvx.profile.ui.display

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.valmetro.mediaroom.tvx.profile.ui.SubAccountActionHandler
import kotlinx.coroutines.flow.Flow

internal suspend fun ProfileDisplayFragment.collectProfileEvents(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<ProfilesDisplayEvents>,
) {
    // Collection is cancelled below the state and restarts on the flow when the state is reached
    // again.
    lifecycleOwner.repeatOnLifecycle(state) {
        flow.collect {
            when (it) {
                is ProfilesDisplayEvents.Error -> {
                    Toast.makeText(requireContext(), it.errorMessage, Toast.LENGTH_LONG).show()
                }

                ProfilesDisplayEvents.SubAccountLoginSuccess -> {
                    (activity as? SubAccountActionHandler)?.onSubAccountChanged()
                }

                else -> Unit
            }
        }
    }
}
