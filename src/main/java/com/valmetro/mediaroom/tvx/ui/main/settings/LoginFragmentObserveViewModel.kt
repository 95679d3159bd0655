package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

// Collects the view model events while the owner is at least in the given state.
internal suspend fun LoginFragment.observeViewModel(
    owner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    events: Flow<LoginVmEvent>
) {
    // Suspends until the owner is destroyed. Collection is cancelled when the owner drops below
    // minActiveState and restarts from scratch when it gets back to it.
    owner.repeatOnLifecycle(minActiveState) {
        events.collect(
            ObserveViewModelCollector(
                scope = this,
                f = this@observeViewModel
            )
        )
    }
}
