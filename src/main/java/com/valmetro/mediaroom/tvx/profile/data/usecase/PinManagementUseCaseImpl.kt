/*
 * Wraps the user SDK's PIN and parental-rating calls as suspending operations. Each one switches
 * to the injected dispatcher, calls one UserUseCases method and returns that call's Response
 * inside a Result. Any Exception thrown by the SDK call becomes Result.failure instead of
 * propagating, so callers check the Result rather than catching. The class holds no state beyond
 * its two constructor dependencies, and the methods need no particular call order.
 */
package com.valmetro.mediaroom.tvx.profile.data.usecase

import com.valmetro.mediaroom.tvx.sdk.data.entity.Response
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.UserUseCases
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Both dependencies are injected, and the dispatcher decides which threads run every SDK call
 * below.
 */
internal class PinManagementUseCaseImpl (
    private val userUseCases: UserUseCases,
    private val dispatcher: CoroutineDispatcher
) : PinManagementUseCase {

    override suspend fun disableParentalPin(parentalPin: String): Result<Response> =
        withContext(dispatcher) {
           // The try sits inside withContext, so a thrown exception is caught on the dispatcher
           // and handed back as a value; every method below repeats this shape.
           try {
               Result.success(userUseCases.disableParentalControlPin(parentalPin).response)
           } catch (e: Exception) {
               Result.failure(e)
           }
        }

    override suspend fun disablePurchasePin(purchasePin: String): Result<Response> =
        withContext(dispatcher) {
            try {
                Result.success(userUseCases.disablePurchasePin(purchasePin).response)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun enableParentalPin(parentalPin: String): Result<Response> =
        withContext(dispatcher) {
            try {
                Result.success(userUseCases.enableParentalControlPin(parentalPin).response)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun enablePurchasePin(purchasePin: String): Result<Response> =
        withContext(dispatcher) {
            try {
                Result.success(userUseCases.enablePurchasePin(purchasePin).response)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * Reset goes through the SDK's update call, which needs the current PIN as well as the new
     * one.
     */
    override suspend fun resetParentalPin(
        currentParentalPin: String,
        newParentalPin: String
    ): Result<Response> =
        withContext(dispatcher) {
            try {
                Result.success(
                    userUseCases.updateParentalPin(currentParentalPin, newParentalPin).response
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun resetPurchasePin(
        currentPurchasePin: String,
        newPurchasePin: String
    ): Result<Response> =
        withContext(dispatcher) {
            try {
                Result.success(
                    userUseCases.updatePurchasePin(currentPurchasePin, newPurchasePin).response
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun setParentalRating(
        parentalPin: String,
        parentalRatingValue: Int
    ): Result<Response> =
        withContext(dispatcher) {
            try {
                // The rating is sent as a string, so 12 becomes "12". The SDK returns a pair, and
                // only its second element's response is kept.
                Result.success(
                    userUseCases.setParentalControlLevel(parentalPin, parentalRatingValue.toString()).second.response
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
}
