/*
 * Declares logging in as a given account and reports only success or failure.
 */
package com.valmetro.mediaroom.tvx.profile.data.usecase

import com.valmetro.mediaroom.tvx.profile.data.model.Account

interface SubAccountAuthUseCase {

    suspend fun login(account: Account): Result<Unit>

}
