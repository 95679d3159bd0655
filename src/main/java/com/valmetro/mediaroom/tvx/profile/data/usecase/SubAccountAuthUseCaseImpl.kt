/*
 * Switches the signed-in profile to the requested account, with the path chosen by whether the
 * current and target accounts are master accounts. Each path ends by passing a Profile to
 * updateCurrentAccount, which merges it into the shared user held by userUseCases and refreshes
 * device sessions. A failed repository call stops the switch and is returned as a failed Result.
 */
package com.valmetro.mediaroom.tvx.profile.data.usecase

import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.model.isMaster
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.sdk.data.api.request.SubaccountLoginRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.UserUseCases
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class SubAccountAuthUseCaseImpl(
    private val userProfileRepository: UserProfileRepository,
    private val userUseCases: UserUseCases,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : SubAccountAuthUseCase {

    override suspend fun login(account: Account): Result<Unit> = withContext(dispatcher) {
        val currentAccount = userProfileRepository.getCurrentAccount()

        return@withContext when {
            // Matching ids succeed at once, with no logout, login or user update.
            currentAccount.id == account.id -> {
                Timber.d("SubAccountAuthUseCase. User is logged in to the same account.")
                Result.success(Unit)
            }
            account.isMaster() -> {
                //logout first
                userProfileRepository.logoutProfile().onFailure { return@withContext Result.failure(it) }
                // A master target is reached by logging out and fetching the profile, not by a
                // login request.
                updateCurrentAccount(userUseCases.getProfile(true).value)
            }
            // The first check always holds here, since master targets were handled above; only a
            // master current account skips the logout.
            !account.isMaster() && currentAccount.isMaster() -> {
                //login to subaccount
                processLogin(account.id)
            }
            else -> {
                //logout first
                userProfileRepository.logoutProfile().onFailure { return@withContext Result.failure(it) }
                processLogin(account.id)
            }
        }
    }

    private suspend fun processLogin(userId: Int): Result<Unit> {
        Timber.d("SubAccountAuthUseCase. Process login")

        val profile = userProfileRepository.loginProfile(SubaccountLoginRequestBody(userId))
            .getOrElse {
                // This returns from processLogin itself, not just from the lambda.
                return Result.failure(it)
            }

        return updateCurrentAccount(profile)
    }

    private suspend fun updateCurrentAccount(profile: Profile): Result<Unit> {
        return try {
            Timber.d("SubAccountAuthUseCase. Updating current user")
            val currentUser = userUseCases.user.value.apply {
                // The arguments are evaluated before update runs, so both fields come from the
                // previous profile and are kept only when that profile was the master account,
                // otherwise null.
                update(
                    profile = profile,
                    userPropertyType = userUseCases.user.value.profile.profileData.userPropertyType.takeIf { userUseCases.user.value.profile.profileData.isMasterAccount() },
                    userMasterAccountName = userUseCases.user.value.profile.profileData.accountUsername.takeIf { userUseCases.user.value.profile.profileData.isMasterAccount() }
                )
            }
            userUseCases.updateCurrentUserDetails(currentUser)
            // Exceptions from saving the user or refreshing sessions become a failed Result.
            userUseCases.getDeviceSessions()
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
