/*
 * Declares the network calls for sub-account profiles: create, log in and out, update, delete, and
 * list family accounts and avatars. Each is a suspend function that takes the session cookie and
 * may throw ApiException or IOException, declared with @Throws so Java callers see them as
 * checked.
 */
package com.valmetro.mediaroom.tvx.profile.data.network

import com.valmetro.mediaroom.tvx.sdk.data.api.request.CreateSubAccountRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.api.request.SubaccountLoginRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.api.request.UpdateUserProfileRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.dto.AvatarDto
import com.valmetro.mediaroom.tvx.sdk.data.dto.CreateProfileDataDto
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.FamilyAccount
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import java.io.IOException

internal interface UserProfileRemoteDataSource {
    @Throws(ApiException::class, IOException::class)
    suspend fun createAccount(body: CreateSubAccountRequestBody, sessionCookie: String): CreateProfileDataDto
    /**
     * Login alone also needs the refresh token and returns the logged-in Profile.
     */
    @Throws(ApiException::class, IOException::class)
    suspend fun loginProfile(body: SubaccountLoginRequestBody, sessionCookie: String, avsRefreshToken: String): Profile
    @Throws(ApiException::class, IOException::class)
    suspend fun logoutProfile(sessionCookie: String)
    @Throws(ApiException::class, IOException::class)
    suspend fun updateAccount(body: UpdateUserProfileRequestBody, sessionCookie: String): Profile
    /**
     * Takes the raw Int id rather than UserId.
     */
    @Throws(ApiException::class, IOException::class)
    suspend fun deleteAccount(userId: Int, sessionCookie: String)
    @Throws(ApiException::class, IOException::class)
    suspend fun loadFamilyAccounts(sessionCookie: String): List<FamilyAccount>
    @Throws(ApiException::class, IOException::class)
    suspend fun loadAvatars(sessionCookie: String): List<AvatarDto>
}
