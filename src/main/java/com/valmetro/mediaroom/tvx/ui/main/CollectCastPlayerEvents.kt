/*
 * Forwards each cast player view-model event to the activity's handler, and repeatOnLifecycle
 * stops collecting below the given state and restarts collection when the owner returns to it.
 */
package com.valmetro.mediaroom.tvx.ui.main

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.valmetro.mediaroom.tvx.core.playback.cast.expanded.CastPlayerVmEvent
import kotlinx.coroutines.flow.Flow

internal suspend fun collectCastPlayerEvents(
    activity: MainActivity,
    owner: LifecycleOwner,
    state: androidx.lifecycle.Lifecycle.State,
    flow: Flow<CastPlayerVmEvent>,
) {
    owner.repeatOnLifecycle(state) {
        flow.collect {
            activity.handleVmCastEvent(it)
        }
    }
}
