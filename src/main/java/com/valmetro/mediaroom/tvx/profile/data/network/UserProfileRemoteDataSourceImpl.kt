/*
 * Implements the profile data source by forwarding each call to UserApi with the session cookie
 * and reshaping its nullable responses. Create, login and update expect a non-null response
 * through !!, while the avatar and family-account lists turn a null into an empty list.
 */
package com.valmetro.mediaroom.tvx.profile.data.network

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.data.api.UserApi
import com.valmetro.mediaroom.tvx.sdk.data.api.request.CreateSubAccountRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.api.request.SubaccountLoginRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.api.request.UpdateUserProfileRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.dto.CreateProfileDataDto
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import java.io.IOException

internal class UserProfileRemoteDataSourceImpl(
    private val userApi: UserApi
) : UserProfileRemoteDataSource {

    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    override suspend fun createAccount(
        body: CreateSubAccountRequestBody,
        sessionCookie: String
    ): CreateProfileDataDto {
        val profile = userApi.createSubaccount(body, sessionCookie)
        // Only the new user id is kept from the created profile, wrapped in CreateProfileDataDto.
        return CreateProfileDataDto(
            userId = profile!!.profileData.userId
        )
    }

    @Throws(ApiException::class, IOException::class)
    override suspend fun deleteAccount(userId: Int, sessionCookie: String) {
        userApi.deleteSubaccount(userId, sessionCookie)
    }

    /**
     * A null avatar list from the API yields an empty list, so callers never get null.
     */
    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    override suspend fun loadAvatars(sessionCookie: String) = userApi.fetchAvatars(sessionCookie).orEmpty()

    /**
     * A null response and a null familyAccountList both map to an empty list through the safe call
     * and orEmpty.
     */
    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    override suspend fun loadFamilyAccounts(sessionCookie: String) = userApi.getFamilyAccounts(sessionCookie)?.familyAccountList.orEmpty()

    /**
     * The refresh token is passed through unchanged; the non-null API result is returned as the
     * Profile.
     */
    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    override suspend fun loginProfile(body: SubaccountLoginRequestBody, sessionCookie: String, avsRefreshToken: String)
        = userApi.loginSubaccount(body, sessionCookie, avsRefreshToken)!!

    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    override suspend fun logoutProfile(sessionCookie: String) {
        userApi.logoutSubaccount(sessionCookie)
    }

    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    override suspend fun updateAccount(body: UpdateUserProfileRequestBody, sessionCookie: String): Profile {
        // Only the profile field of the update response is returned to the caller.
        val profileResponse = userApi.updateUserProfile(body, sessionCookie)

        return profileResponse!!.profile
    }
}
