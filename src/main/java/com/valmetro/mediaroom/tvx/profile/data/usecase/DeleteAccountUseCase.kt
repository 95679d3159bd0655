/*
 * Declares one suspend operation that deletes an account and reports the outcome as a Result.
 */
package com.valmetro.mediaroom.tvx.profile.data.usecase

import com.valmetro.mediaroom.tvx.profile.data.model.Account

interface DeleteAccountUseCase {
    suspend fun delete(account: Account): Result<Unit>
}
