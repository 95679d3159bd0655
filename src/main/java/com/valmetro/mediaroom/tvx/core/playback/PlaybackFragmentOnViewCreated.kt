package com.valmetro.mediaroom.tvx.core.playback

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collection is cancelled whenever the owner drops below state and restarts from scratch when it
 * returns, so events emitted meanwhile are not seen here.
 */
private suspend fun PlaybackFragment.collectOnViewCreated(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<PlaybackViewModelEvent>): Unit = owner.repeatOnLifecycle(state) { flow.collect { event ->
    when {
        event is PlaybackViewModelEvent.ShowError -> showError(event.title, event.message, event.errorCode, event.playbackException)
        event is PlaybackViewModelEvent.ShowParentalPinDialog -> showParentalPinDialog(event.remainingAttempts, event.onPinEntered)
        event is PlaybackViewModelEvent.PausePlayback -> playerWrapper.pause()
        event is PlaybackViewModelEvent.ResumePlayback -> playerWrapper.resume()
        // Once binding is null these safe calls silently drop the event.
        event is PlaybackViewModelEvent.ClosePlayer -> binding?.playbackControls?.onCloseClicked()
        event is PlaybackViewModelEvent.ResetPlayer -> {
            binding?.playbackControls?.reset()
        }
        event is PlaybackViewModelEvent.StartPlayback -> {
            playerWrapper.play(event.program, event.assetType)
        }
        event is PlaybackViewModelEvent.ShowToast -> {
            // requireView throws if the fragment has no view when the toast is shown.
            coreUseCase.toast(requireView(), event.message, durationInSeconds = event.durationInSeconds).show()
        }
        // Both pause-limit events resume playback first, then tell the user why.
        event is PlaybackViewModelEvent.PauseLiveTvIdleLimitExpired -> {
            playerWrapper.resume()
            coreUseCase.toast(requireView(), event.message).show()
        }
        event is PlaybackViewModelEvent.PauseLiveTvMaximumPauseTimeLimitExpired -> {
            playerWrapper.resume()
            coreUseCase.toast(requireView(), event.message).show()
        }
        // Matched by equality rather than type, since this event is a single object.
        event == PlaybackViewModelEvent.ScheduleOpenCastPlayerEvent -> setExpandedControlsNavEvent()
        event is PlaybackViewModelEvent.RestartProgram -> {
            playerWrapper.play(event.program, seekToLive = true)
        }
    }
}
}
