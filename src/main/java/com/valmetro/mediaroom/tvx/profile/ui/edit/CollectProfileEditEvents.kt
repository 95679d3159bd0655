/*
 * Routes view-model events to the edit fragment while its owner's lifecycle is at least the given
 * state.
 */
package com.valmetro.mediaroom.tvx.profile.ui.edit

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<ProfileEditVmEvent>.collectProfileEditEvents(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    fragment: ProfileEditFragment
) {
    // The block is cancelled when the lifecycle drops below the state and relaunched on return,
    // each time with a new collector.
    owner.repeatOnLifecycle(state) {
        collect(ProfileEditEventCollector(this, fragment))
    }
}
