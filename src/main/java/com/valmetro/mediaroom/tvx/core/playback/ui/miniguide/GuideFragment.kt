/*
 * Shows a list of channels with either their current or their next programs, chosen by a bundle
 * flag. Guide states are collected from an activity-scoped view model and drive the adapter list
 * and the switch between error, loading and content views. When the player reports "Ready" or
 * "PlayingStarted" for a channel container, the fragment stores that channel, reloads the guide
 * and scrolls to the channel's row. Clicking a live program starts playback if it is on another
 * channel. Other clicks open a details view through the core use case.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.miniguide

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valmetro.mediaroom.tvx.core.CoreUseCase
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.RestartUseCase
import com.valmetro.mediaroom.tvx.core.playback.player.PlayingAsset
import com.valmetro.mediaroom.tvx.core.playback.ui.portrait.BaseListFragment
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

@StabilityInferred(parameters = 0)
internal class GuideFragment : BaseListFragment(), GuideActions {
    private val guideViewModel by activityViewModel<GuideViewModel>()
    /**
     * Read once, on first access; missing arguments or a missing key give false, so the fragment
     * then shows current programs.
     */
    private val isNext: Boolean by lazy { arguments?.getBoolean("is_on_next") == true }

    private lateinit var guideAdapter: GuideAdapter

    private val playerStateObserver = Observer<String> {
        onPlayerStateChanged(it)
    }

    private fun onPlayerStateChanged(newPlayerState: String) {
        val playerShowingStates = setOf("Ready", "PlayingStarted")
        if (playerShowingStates.contains(newPlayerState)) {
            val channel = playbackViewModel.playingAsset.value.forContainer
            if (channel.containerType == "ITEM_CHANNEL") {

                // selectChannel runs straight after the refresh is requested, so it searches
                // whatever list the adapter holds at that moment.
                guideViewModel.setCurrentChannel(channel)
                onRetryClicked()
                selectChannel(channel)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun selectChannel(channel: Container) {
        // Rows are matched by content id, not by object equality; an index of -1 means the channel
        // is not listed, so nothing scrolls but every row is still rebound.
        val index = guideAdapter.currentList.indexOfFirst {
            it.channel.findContentId() == channel.findContentId()
        }
        if(index>-1) {
            binding.recyclerView.scrollToPosition(index)
        }
        guideAdapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun onAfterViewCreated() {
        guideAdapter = GuideAdapter(coreUseCase, guideViewModel, this, playbackViewModel.restartUseCase)
        binding.recyclerView.adapter = guideAdapter


        guideViewModel.guideUiState.let { uiState ->
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection starts each time the view reaches STARTED and is cancelled when it
                // drops below, so no lists are submitted while the view is stopped.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    uiState.collect {
                        when (it) {
                            is GuideUiState.UpdatedGuide -> {
                                // Both lists arrive in every UpdatedGuide; the flag set in
                                // newInstance picks which one this instance displays.
                                when (isNext) {
                                    true -> guideAdapter.submitList(it.nextPrograms)
                                    else -> guideAdapter.submitList(it.currentPrograms)
                                }
                                hideError()
                            }

                            GuideUiState.EmptyGuide -> resetUi()
                            GuideUiState.ErrorGuide -> showError(true, true, false)
                        }
                    }
                }
            }
        }

        playbackViewModel.playerState.observe(viewLifecycleOwner, playerStateObserver)

        // Runs after collection is launched; the error display stays until an UpdatedGuide
        // emission calls hideError.
        showError(shouldShow = true, shouldResetUi = true, showLoading = false)
    }

    override suspend fun onCancelRecordingClick(recording: SingleRecording): Boolean = playbackViewModel.cancelRecording(recording)

    /**
     * Clears the list and shows loading in place of the error, then asks for fresh EPG data, which
     * comes back through guideUiState.
     */
    override fun onRetryClicked() {
        resetUi()
        showError(shouldShow = false, shouldResetUi = false, showLoading = true)
        guideViewModel.refreshEpgFor6Hours()
    }

    override fun programClicked(program: Container, channel: Container) {
        when (program.isLiveNow()) {
            true -> {
                val currentChannel = playbackViewModel.playingAsset.value.forContainer
                // Uses Container equality; choosing the live program of the channel already
                // playing does nothing, and otherwise the player is reset before the new start
                // event.
                if (channel != currentChannel) {
                    playbackViewModel.sendResetPlayerEvent()
                    playbackViewModel.sendStartPlaybackEvent(program, "MASTER")
                }
            }

            else -> coreUseCase.onActionChange(CoreViewModelAction.OpenViewDetails(program, channel))
        }
    }

    override fun programDetailsClicked(program: Container, channel: Container) {
        // The player is closed before details open, while the non-live branch of programClicked
        // leaves it open.
        playbackViewModel.sendClosePlayerEvent()
        coreUseCase.onActionChange(CoreViewModelAction.OpenViewDetails(program, channel))
    }

    companion object {
        fun newInstance(isOnNext: Boolean): GuideFragment = GuideFragment().apply {
            // The key must match the one read by isNext, or the flag falls back to false.
            arguments = Bundle().apply {
                putBoolean("is_on_next", isOnNext)
            }
        }
    }
}
