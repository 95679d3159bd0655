/*
 * Contract for binge-watching logic: callers report playback progress and actions, observe the
 * current state as a StateFlow, and receive containers to play through a SharedFlow.
 */
package com.valmetro.mediaroom.tvx.core.playback.domain

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface BingeWatchingUseCase {
    val bingeWatchingState: StateFlow<BingeWatchingState>
    val bingeWatchingPlayEvent: SharedFlow<Container>

    fun updateBingeWatchingState(contentId: String, processMs: Long, durationMs: Long)
    fun processBingeAction(action: BingeAction)
    fun resetBingeWatchingState()
}
