/*
 * Shows the episodes of the series that is currently playing and lets the user switch playback to
 * one of them or open its details. On view creation it reads the playing container, asks
 * RecordingsViewModel for an episode flow, and collects it only while the view lifecycle is at
 * least STARTED, sending each list to the adapter. The fragment is the adapter's
 * RecordingListActions, so row taps arrive at its two overrides.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.recordings

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.playback.player.PlayingAsset
import com.valmetro.mediaroom.tvx.core.playback.ui.portrait.BaseListFragment
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.activityViewModel

class RecordingsFragment: BaseListFragment(), RecordingListActions {

    private val recordingsViewModel: RecordingsViewModel by activityViewModel()

    /**
     * Built on first access, with this fragment as the target for row callbacks.
     */
    internal val recordingsAdapter: RecordingsListAdapter by lazy { RecordingsListAdapter(playbackViewModel, this) }

    override fun onAfterViewCreated() {
        binding.recyclerView.adapter = recordingsAdapter
        // The playing container is read once here, and the flow is requested for that container
        // only.
        val playingContainer = (playbackViewModel.playingAsset.value as PlayingAsset).forContainer
        val recordingsFlow = recordingsViewModel.getEpisodesForSeries(playingContainer)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again when it
            // returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                recordingsFlow.collect { recordingList ->
                    recordingsAdapter.submitList(recordingList)
                    // The list becomes visible only after the first emission arrives.
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun recordingClicked(recording: SingleRecording) {
        // Order: reset the player, clear the playing asset to an empty Container, then start
        // playback of the tapped recording with "MASTER".
        playbackViewModel.sendResetPlayerEvent()
        playbackViewModel.onPlayingAssetChange(forContainer = Container())
        playbackViewModel.sendStartPlaybackEvent(recording.toContainer(), "MASTER")
    }

    override fun recordingDetailsClicked(recording: SingleRecording) {
        // The player is closed before the details view is requested, with an empty Container as
        // the second argument.
        playbackViewModel.sendClosePlayerEvent()
        coreUseCase.onActionChange(CoreViewModelAction.OpenViewDetails(recording.toContainer(), Container()))
    }

}
