/*
 * Countdown seconds and episode title for the binge-watching banner, defaulting to -1 and empty.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.ui.binge

data class BingeWatchingUiState(
    val counterSec: Int = -1,
    val episodeTitle: String = ""
)
