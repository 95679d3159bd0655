/*
 * Answers parental PIN questions by calling getDeviceSessions on ioDispatcher and reading
 * isPCBlocked from the entitlement in the second slot of its result. Without a PIN, the call
 * reports whether content is blocked. With a PIN, an entitlement that is no longer blocked means
 * the PIN was accepted.
 */
package com.valmetro.mediaroom.tvx.core.domain

import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.isSuccess
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.UserUseCases
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

class ParentalPinUseCaseImpl(
    private val userUseCases: UserUseCases,
    private val ioDispatcher: CoroutineDispatcher
): ParentalPinUseCase {

    /**
     * Reads the current user value on each access rather than holding a copy.
     */
    private val user
        get() = userUseCases.user.value

    override suspend fun checkPinRequired(): Boolean {
        return withContext(ioDispatcher) {
            if (!user.isParentalPinEnabled()) {
                Timber.d("Parental PIN disabled by user.")
                return@withContext false
            }

            val result = userUseCases.getDeviceSessions()
            if (result.isSuccess()) {
                val entitlement = result.value.second
                // A missing entitlement or a failed session call is treated as not blocked, so no
                // PIN is requested.
                return@withContext entitlement?.isPCBlocked ?: false
            } else {
                return@withContext false
            }
        }
    }

    override suspend fun sendParentalPin(pin: String): ParentalPinResult {
        return withContext(ioDispatcher) {
            val result = userUseCases.getDeviceSessions(pin)
            if (result.isSuccess()) {
                val entitlement = result.value.second
                if (entitlement?.isPCBlocked == false) {
                    return@withContext ParentalPinResult.PinSuccess
                }
            }

            // This line is reached on failure or while content is still blocked; remainingAttempts
            // 2 yields PinIncorrect(2), and 0 yields PinError.
            return@withContext if (result.response.resultObj.remainingAttempts>0) {
                ParentalPinResult.PinIncorrect(result.response.resultObj.remainingAttempts)
            } else {
                ParentalPinResult.PinError
            }
        }
    }
}
