/*
 * Contract for reloading user data that reports success or failure as a Result.
 */
package com.valmetro.mediaroom.tvx.domain.usecase

interface PanicUserDataReloadUseCase {
    suspend fun reload(): Result<Unit>
}
