package com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.cancel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

// Collects the view model events only while the owner is at least in the given state.
suspend fun collectVmEvents(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<RecordingCancelVmEvent>,
    dialog: RecordingCancelDialog
) {
    // Suspends until the owner is destroyed, stopping collection below the state and restarting it
    // when the state is reached again.
    return owner.repeatOnLifecycle(state) {
        // Events sent while stopped wait in the channel until this resumes.
        flow.collect(RecordingCancelEventCollector(dialog))
    }
}
