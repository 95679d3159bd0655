/*
 * Connects DetailsFragment to two flows through repeatOnLifecycle, which starts collecting when
 * owner reaches state, cancels collection when it drops below, and starts again on each re-entry.
 * Recording states go to notifyRecodingStateChanged, and view-model events are routed by type to
 * dialogs or a short toast. Each call suspends until the owner is destroyed, so it must run inside
 * a launched coroutine.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.valmetro.mediaroom.tvx.core.helper.extensions.showToast
import com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel.DetailsVmEvent
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingState
import kotlinx.coroutines.flow.Flow

internal suspend fun DetailsFragment.collectRecordingState(
    owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<RecordingState>,
) = owner.repeatOnLifecycle(state) {
    // Every emitted state is handled in order on the collecting coroutine.
    flow.collect { notifyRecodingStateChanged(it) }
}

internal suspend fun DetailsFragment.collectVmEvents(
    owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<DetailsVmEvent>,
) = owner.repeatOnLifecycle(state) {
    flow.collect { event ->
        when (event) {
            is DetailsVmEvent.DisplaySelectSeasonDialog -> showSelectSeasonDialog(
                event.selectedSeason,
                event.seasonWithEpisodesList,
                event.callbackAction
            )

            is DetailsVmEvent.NotifyUser -> showToast(event.message, Toast.LENGTH_SHORT)
            is DetailsVmEvent.OpenCancelRecordingDialog -> openCancelRecordingDialog(event.recording)
            is DetailsVmEvent.OpenEditRecordingDialog -> openEditRecordingDialog(event.recording)
            is DetailsVmEvent.OpenConflictRecordingDialog -> openConflictRecordingDialog(event.recording)
            // This event is matched by equality, not type, so it carries no data; the dialog gets
            // the view model and its strings.
            DetailsVmEvent.OpenRecordSeriesDialog -> openRecordSeriesDialog(
                detailsViewModel,
                detailsViewModel.strings
            )
        }
    }
}
