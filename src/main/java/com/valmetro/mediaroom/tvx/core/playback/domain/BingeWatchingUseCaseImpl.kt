/*
 * Drives an auto-play countdown for the next playable item after the content being watched. Player
 * progress ticks arrive in updateBingeWatchingState. When the content id changes, a background
 * lookup stores the next container and publishes READY or NONE. Later ticks for the same id are
 * checked against a display window built from appConfigs: inside it they set countSec, and past
 * its end they fire PLAY. processBingeAction turns PLAY or CLOSE into a final state, and PLAY also
 * emits the stored container on bingeWatchingPlayEvent. The lookup job writes watchNextContainer
 * and the state flow on ioDispatcher, while ticks read them on the caller's thread.
 */
package com.valmetro.mediaroom.tvx.core.playback.domain

import androidx.compose.runtime.internal.StabilityInferred

import com.valmetro.mediaroom.tvx.sdk.config.AppConfigs
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.UserUseCases

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@StabilityInferred(parameters = 0)
class BingeWatchingUseCaseImpl(
    private val appConfigs: AppConfigs,
    private val appCoroutineScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val userUseCases: UserUseCases
) : BingeWatchingUseCase {

    /**
     * Kept so that a new lookup is not started while one is still running; a finished job is
     * simply replaced.
     */
    private var loadWatchNextJob: Job? = null
    /**
     * Null until a lookup finds a playable item, and again after reset; while it is null, ticks
     * for the loaded content do nothing.
     */
    private var watchNextContainer: Container? = null

    /**
     * A countSec of -1 means no countdown is shown; contentId changes only when a lookup
     * completes.
     */
    private val _bingeWatchingState = MutableStateFlow(BingeWatchingState())
    override val bingeWatchingState: StateFlow<BingeWatchingState> = _bingeWatchingState.asStateFlow()

    /**
     * With no replay or buffer, only collectors subscribed at emit time get the event; with none,
     * it is dropped.
     */
    private val _bingeWatchingPlayEvent = MutableSharedFlow<Container>()
    override val bingeWatchingPlayEvent: SharedFlow<Container> = _bingeWatchingPlayEvent.asSharedFlow()

    /***
     * load current watch next container
     *
     */
    private fun loadWatchNext(contentId: String) {
        loadWatchNextJob?.let {
            // skip if the previous job is still running.
            if (it.isActive) {
                return
            }
        }

        loadWatchNextJob = appCoroutineScope.launch(ioDispatcher) {
            // Only the first playable entry counts, so an empty or all-unplayable list yields
            // NONE.
            val watchNext = userUseCases.getWatchNext(contentId).value.firstOrNull { it.isPlayable() }
            watchNextContainer = watchNext
            val actionState = if (watchNext != null) BingeActionState.READY else BingeActionState.NONE
            // The whole state is replaced, so PLAYED or CANCELED from the previous content gives
            // way to READY or NONE for the new id, with no countdown.
            _bingeWatchingState.update {
                BingeWatchingState(
                    contentId = contentId,
                    showTitle = watchNext?.findTitle() ?: "",
                    nextEpisodeTitle = watchNext?.getSeasonAndEpisode(true, false) ?: "",
                    countSec = -1,
                    actionState = actionState
                )
            }
        }
    }

    private fun resetCounter() {
        // Writes only when a countdown is showing.
        if (_bingeWatchingState.value.countSec >= 0) {
            _bingeWatchingState.update {
                it.copy(countSec = -1)
            }
        }
    }

    override fun processBingeAction(action: BingeAction) {
        when (action) {
            BingeAction.PLAY -> {
                // Runs in a coroutine because emit can suspend; the state change below does not
                // wait for it and happens even if no container is stored.
                appCoroutineScope.launch {
                    watchNextContainer?.let { _bingeWatchingPlayEvent.emit(it) }
                }
                // Leaving READY stops later ticks past the window end from firing PLAY again.
                _bingeWatchingState.update {
                    it.copy(countSec = -1, actionState = BingeActionState.PLAYED)
                }
            }
            BingeAction.CLOSE -> {
                _bingeWatchingState.update {
                    it.copy(countSec = -1, actionState = BingeActionState.CANCELED)
                }
            }
            else -> Unit
        }
    }

    override fun resetBingeWatchingState() {
        // Clearing the container stops countdown ticks until a lookup stores a new one.
        watchNextContainer = null
        _bingeWatchingState.update {
            BingeWatchingState()
        }
    }

    override fun updateBingeWatchingState(
        contentId: String,
        processMs: Long,
        durationMs: Long
    ) {
        // Until the lookup finishes, the stored contentId still differs, so ticks keep landing
        // here; loadWatchNext ignores them while the job is active.
        if (contentId != _bingeWatchingState.value.contentId) {
            loadWatchNext(contentId)
            return
        }
        watchNextContainer ?: return

        val safeDimmSeconds: Long = TimeUnit.SECONDS.toMillis(3L)
        val timeOnScreenMs: Long = TimeUnit.SECONDS.toMillis(appConfigs.bingeTimeOnScreenSec.toLong())
        val progressPercent: Int = appConfigs.bingeProgressPercent
        // For example, 95% of 1,800,000 ms is 1,710,000 ms.
        val percentTimeBasedMs: Long = (progressPercent * durationMs) / 100

        // Out-of-range progress, disabled settings or content no longer than the display period
        // clear any countdown.
        if (processMs !in 1L..durationMs || timeOnScreenMs <= 0 || progressPercent <= 0 || durationMs <= timeOnScreenMs) {
            resetCounter()
            return
        }
        // the counter starts a few seconds before the computed display point
        val safeDimmTimeBasedMs: Long = safeDimmSeconds
        // If the percentage point leaves no more than one display period before the end, the
        // window is pulled back. For example, 99% of 600,000 ms is 594,000, leaving only 6,000 ms,
        // which is at most 10,000, so 590,000 is used and the window becomes 587,000 to 597,000.
        val adjustedDurationMs: Long = if (durationMs - percentTimeBasedMs <= timeOnScreenMs) {
            durationMs - timeOnScreenMs
        } else {
            percentTimeBasedMs
        }
        val startDisplayMs = adjustedDurationMs - safeDimmTimeBasedMs
        // With 1,710,000 ms and 10 s on screen, the window is 1,707,000 until 1,717,000.
        val endDisplayMs = startDisplayMs + timeOnScreenMs

        if (processMs in startDisplayMs until endDisplayMs) { // if between range window
            // Truncates to whole seconds: at 1,710,000 ms, 7,000 ms remain, giving 7, and the
            // final partial second shows 0.
            val remainTime: Int = TimeUnit.MILLISECONDS.toSeconds(endDisplayMs - processMs).toInt()
            if (_bingeWatchingState.value.actionState == BingeActionState.READY) {
                _bingeWatchingState.update {
                    it.copy(countSec = remainTime)
                }
            }
        } else if (processMs >= endDisplayMs) {
            // Auto-play happens once, only if nobody played or closed during the window.
            if (_bingeWatchingState.value.actionState == BingeActionState.READY) {
                processBingeAction(BingeAction.PLAY)
            }
        } else {
            // Before the window, any countdown is cleared.
            resetCounter()
        }
    }
}
