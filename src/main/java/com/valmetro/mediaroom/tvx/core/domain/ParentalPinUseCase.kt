/*
 * Suspend contract for checking whether a parental PIN is required and submitting one.
 */
package com.valmetro.mediaroom.tvx.core.domain

interface ParentalPinUseCase {
    suspend fun checkPinRequired(): Boolean
    suspend fun sendParentalPin(pin: String): ParentalPinResult
}
