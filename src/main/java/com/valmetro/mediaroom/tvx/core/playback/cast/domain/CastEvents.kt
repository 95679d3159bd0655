/*
 * One-shot notifications the cast use case emits to the UI.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.domain

sealed interface CastEvents {
    object ParentalPinRequired : CastEvents
    data class ShowToastMessage(val message: String) : CastEvents
}
