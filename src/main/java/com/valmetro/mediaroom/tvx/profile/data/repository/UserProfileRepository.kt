/*
 * Declares the contract for profile data. A StateFlow of accounts lets observers read them,
 * suspend calls create, update, fetch and delete accounts, load avatars and switch the logged-in
 * profile, and plain synchronous calls read the current account, language and parental PIN flag.
 * Each suspend operation reports failure through a Result.
 */
package com.valmetro.mediaroom.tvx.profile.data.repository

import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.model.Avatar
import com.valmetro.mediaroom.tvx.profile.data.model.UserId
import com.valmetro.mediaroom.tvx.sdk.data.api.request.CreateSubAccountRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.api.request.SubaccountLoginRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.api.request.UpdateUserProfileRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import kotlinx.coroutines.flow.StateFlow

interface UserProfileRepository {
    fun getAccountsObservable(): StateFlow<List<Account>>

    suspend fun updateProfile(body: UpdateUserProfileRequestBody): Result<Account>

    suspend fun createAccount(body: CreateSubAccountRequestBody): Result<UserId>

    suspend fun fetchAccounts(): Result<List<Account>>

    suspend fun deleteAccount(userId: UserId): Result<Unit>

    /**
     * When callers omit refresh it is false.
     */
    suspend fun fetchAvatars(refresh: Boolean = false): Result<List<Avatar>>

    fun findDefaultAvatar(avatars: List<Avatar>): Avatar?

    suspend fun logoutProfile(): Result<Unit>

    suspend fun loginProfile(body: SubaccountLoginRequestBody): Result<Profile>

    /**
     * Non-null and synchronous, so DeleteAccountUseCaseImpl reads it directly without unwrapping a
     * Result.
     */
    fun getCurrentAccount(): Account

    fun getCurrentLanguage(): Language?

    fun isParentalPinEnabled(): Boolean
}
