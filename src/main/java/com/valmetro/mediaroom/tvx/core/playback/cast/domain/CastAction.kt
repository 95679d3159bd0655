/*
 * Commands a cast screen can send to the cast use case.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.domain

sealed interface CastAction {
    object StopMediaContent : CastAction
    object ParentalControlBlock : CastAction
    object ParentalControlUnblock : CastAction
    data class EndCurrentSession(
        val stopCasting: Boolean = true
    ) : CastAction
}
