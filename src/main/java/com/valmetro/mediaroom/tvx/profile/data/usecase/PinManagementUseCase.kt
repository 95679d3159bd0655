/*
 * Declares suspend operations that turn the parental and purchase PINs on or off, replace them,
 * and set the parental rating. Each takes the current PIN and returns a Response wrapped in a
 * Result.
 */
package com.valmetro.mediaroom.tvx.profile.data.usecase

import com.valmetro.mediaroom.tvx.sdk.data.entity.Response

interface PinManagementUseCase {

    suspend fun enableParentalPin(parentalPin: String): Result<Response>

    suspend fun disableParentalPin(parentalPin: String): Result<Response>

    /**
     * Resetting takes both the current and the new PIN.
     */
    suspend fun resetParentalPin(currentParentalPin: String, newParentalPin: String): Result<Response>

    suspend fun setParentalRating(parentalPin: String, parentalRatingValue: Int): Result<Response>

    suspend fun enablePurchasePin(purchasePin: String): Result<Response>

    suspend fun disablePurchasePin(purchasePin: String): Result<Response>

    suspend fun resetPurchasePin(currentPurchasePin: String, newPurchasePin: String): Result<Response>
}
