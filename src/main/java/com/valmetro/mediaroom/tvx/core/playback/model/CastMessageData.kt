/*
 * Closed set of cast message payloads: a blocked trick-play with its restriction and message, or a
 * bookmark-and-stop carrying media and position.
 */
package com.valmetro.mediaroom.tvx.core.playback.model

sealed interface CastMessageData {
    data class CastTrickPlayBlocked(
        val restriction: TrickPlayRestrictions,
        val message: String
    ) : CastMessageData

    data class CastBookmarkAndStopContent(
        val castMediaInfo: CastMediaInfo,
        val currentTime: Double
    ) : CastMessageData
}
