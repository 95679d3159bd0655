/*
 * Serves profile, account and avatar data by joining the locally stored current user with remote
 * calls. Each suspend method switches to ioDispatcher and wraps any thrown exception in a Result,
 * so callers get failures as values instead of exceptions. The family account list is kept in a
 * StateFlow for observers, and the active avatars are cached behind a mutex. Every remote call
 * takes the session cookie from the current user, so a user must be stored locally before these
 * methods run.
 */
package com.valmetro.mediaroom.tvx.profile.data.repository

import com.valmetro.mediaroom.tvx.profile.data.local.UserProfileLocalDataSource
import com.valmetro.mediaroom.tvx.profile.data.mapper.toAccount
import com.valmetro.mediaroom.tvx.profile.data.mapper.toAccounts
import com.valmetro.mediaroom.tvx.profile.data.mapper.toAvatar
import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.model.Avatar
import com.valmetro.mediaroom.tvx.profile.data.model.UserId
import com.valmetro.mediaroom.tvx.profile.data.network.UserProfileRemoteDataSource
import com.valmetro.mediaroom.tvx.sdk.data.api.request.CreateSubAccountRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.api.request.SubaccountLoginRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.api.request.UpdateUserProfileRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import com.valmetro.mediaroom.tvx.sdk.helper.isPanicMode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class UserProfileRepositoryImpl(
    private val localDataSource: UserProfileLocalDataSource,
    private val remoteDataSource: UserProfileRemoteDataSource,
    private val ioDispatcher: CoroutineDispatcher,
) : UserProfileRepository {

    // Last loaded family accounts; backs accountsObservable and is replaced whenever
    // fetchAccounts() succeeds.
    private val _accounts = MutableStateFlow<List<Account>>(emptyList())
    /**
     * Read-only view of _accounts, so only this class can publish a new list.
     */
    private val accountsObservable: StateFlow<List<Account>> = _accounts.asStateFlow()

    // Guards reads and writes of cachedAvatars in fetchAvatars.
    private val avatarsMutex = Mutex()
    /**
     * Holds only active avatars; an empty list counts as "not loaded", so an empty server result
     * is fetched again on the next call.
     */
    private var cachedAvatars: List<Avatar> = emptyList()

    /**
     * The non-synchronous getters throw NullPointerException straight to the caller when no
     * current user is stored.
     */
    override fun getCurrentAccount(): Account =
        localDataSource.getCurrentUser()!!.profile.profileData.toAccount()

    override fun getCurrentLanguage(): Language =
        localDataSource.getCurrentUser()!!.settings.language

    override fun isParentalPinEnabled(): Boolean =
        localDataSource.getCurrentUser()!!.isParentalPinEnabled()

    // Prefers an active avatar of the default category, otherwise any active avatar.
    override fun findDefaultAvatar(avatars: List<Avatar>): Avatar? {
        val defaultAvatarCategory = localDataSource.getDefaultAvatarCategory()
        // With default category X and avatars [A(X, inactive), B(Y, active), C(X, active)], C is
        // returned; without C it falls back to B; with no active avatar the result is null.
        return avatars.firstOrNull { it.category == defaultAvatarCategory && it.isActive }
            ?: avatars.firstOrNull { it.isActive }
    }

    override fun getAccountsObservable(): StateFlow<List<Account>> = accountsObservable

    // Reloads the active avatars when asked to or when nothing is cached yet.
    override suspend fun fetchAvatars(refresh: Boolean): Result<List<Avatar>> =
        withContext(ioDispatcher) {
            try {
                // With refresh false and a non-empty cache, the network is skipped and the cached
                // list is returned.
                if (refresh || cachedAvatars.isEmpty()) {
                    remoteDataSource.loadAvatars(sessionCookie)
                        .mapNotNull { it.toAvatar() }
                        .filter { it.isActive }
                        .also { fresh -> avatarsMutex.withLock { cachedAvatars = fresh } }
                }
                // If loading throws, the cache keeps its previous contents and the catch returns a
                // failure instead.
                Result.success(avatarsMutex.withLock { cachedAvatars })
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun fetchAccounts(): Result<List<Account>> = withContext(ioDispatcher) {
        try {
            val accounts = remoteDataSource.loadFamilyAccounts(sessionCookie).toAccounts()
            _accounts.value = accounts
            Result.success(accounts)
        } catch (error: Exception) {
            // An ApiException in panic mode clears the published accounts so observers see an
            // empty list; any other failure leaves the last list in place.
            if (error is ApiException && error.isPanicMode()) _accounts.value = emptyList()
            Result.failure(error)
        }
    }

    override suspend fun loginProfile(body: SubaccountLoginRequestBody): Result<Profile> =
        withContext(ioDispatcher) {
            try {
                // The refresh token header from the stored tokens is sent together with the
                // session cookie.
                val avsRefreshTokenHeader = localDataSource.getCurrentUser()!!.tokens.avsRefreshTokenHeader
                // The returned profile is handed to the caller without being written to the local
                // store here.
                val profile = remoteDataSource.loginProfile(body, sessionCookie, avsRefreshTokenHeader)
                Result.success(profile)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun logoutProfile(): Result<Unit> = withContext(ioDispatcher) {
        try {
            remoteDataSource.logoutProfile(sessionCookie)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun updateProfile(body: UpdateUserProfileRequestBody): Result<Account> =
        withContext(ioDispatcher) {
            try {
                val profile = remoteDataSource.updateAccount(body, sessionCookie)
                // The local user is overwritten only when the edited username equals the current
                // user's; editing another account leaves local state untouched.
                if (localDataSource.getCurrentUser()!!.profile.profileData.username == body.username)
                    localDataSource.updateCurrentUser(profile)
                // The account is built from the server's response, not from the request body.
                Result.success(profile.profileData.toAccount())
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun createAccount(body: CreateSubAccountRequestBody): Result<UserId> =
        withContext(ioDispatcher) {
            try {
                val result = remoteDataSource.createAccount(body, sessionCookie)
                Result.success(UserId(result.userId))
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    override suspend fun deleteAccount(userId: UserId): Result<Unit> = withContext(ioDispatcher) {
        try {
            remoteDataSource.deleteAccount(userId.value, sessionCookie)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Read again on each access, so every call uses the cookie of whoever is current at that
     * moment; inside the try blocks a missing user becomes a failed Result.
     */
    private val sessionCookie: String
        get() = localDataSource.getCurrentUser()!!.tokens.sessionCookie()
}
