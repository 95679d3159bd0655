/*
 * Defines the one-shot events the expanded cast player's view model sends to its screen: a
 * parental PIN prompt, a toast text, or the next episode to play.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.expanded

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

sealed interface CastPlayerVmEvent {
    data class ShowParentalPinDialog(
        val remainingAttempts: Int = 0
    ) : CastPlayerVmEvent
    data class ShowToastMessage(val message: String) : CastPlayerVmEvent
    data class PlayNextEpisode(val episode: Container) : CastPlayerVmEvent
}
