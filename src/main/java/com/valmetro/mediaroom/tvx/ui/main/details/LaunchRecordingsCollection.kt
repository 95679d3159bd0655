package com.valmetro.mediaroom.tvx.ui.main.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Launches the given [flow] for recordings to start collecting while the [owner]'s
 * [Lifecycle.State] is the same or above [state].
 */
private fun DetailsFragment.launchRecordingsCollection(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<List<SingleRecording>?>
) = owner.lifecycleScope.launch {
    // Collection is cancelled whenever the owner drops below state and starts again when it
    // returns.
    owner.repeatOnLifecycle(state) {
        // The emitted list, even null, is ignored; each emission only triggers another fetch.
        flow.collect { detailsViewModel.fetchRecordings() }
    }
}
