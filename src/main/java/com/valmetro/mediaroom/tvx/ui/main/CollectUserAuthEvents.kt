/*
 * Watches user auth events and, when the token expired or a logged-out error arrives, shows a long
 * toast with the session-expired text and resets to a guest user with a restart.
 */
package com.valmetro.mediaroom.tvx.ui.main

import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.valmetro.mediaroom.tvx.core.helper.extensions.showToast
import com.valmetro.mediaroom.tvx.sdk.domain.model.UserAuthEvent
import kotlinx.coroutines.flow.Flow

internal suspend fun collectUserAuthEvents(
    activity: MainActivity,
    owner: LifecycleOwner,
    state: androidx.lifecycle.Lifecycle.State,
    flow: Flow<UserAuthEvent>,
) {
    owner.repeatOnLifecycle(state) {
        flow.collect {
            // Every other auth event is ignored.
            if (it == UserAuthEvent.AuthTokenExpired || it == UserAuthEvent.UserLoggedOutError) {
                // The text is looked up by key through the shared view model.
                val message = activity.sharedViewModel.getString("session_expired")
                activity.showToast(message, Toast.LENGTH_LONG)
                activity.viewModel.setGuestUserAndRestart()
            }
        }
    }
}
