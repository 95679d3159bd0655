/*
 * Snapshot exposed by BingeWatchingUseCase; by default countSec is -1 and actionState is NONE.
 */
package com.valmetro.mediaroom.tvx.core.playback.domain

data class BingeWatchingState(
    val contentId: String = "",
    val showTitle: String = "",
    val nextEpisodeTitle: String = "",
    val countSec: Int = -1,
    val actionState: BingeActionState = BingeActionState.NONE,
)
