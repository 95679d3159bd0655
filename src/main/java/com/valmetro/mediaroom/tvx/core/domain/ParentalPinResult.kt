/*
 * Outcomes of a parental PIN submission: accepted, wrong with attempts left, or failed.
 */
package com.valmetro.mediaroom.tvx.core.domain

sealed interface ParentalPinResult {
    object PinSuccess: ParentalPinResult
    data class PinIncorrect(val remainingAttempts: Int): ParentalPinResult
    object PinError: ParentalPinResult
}
