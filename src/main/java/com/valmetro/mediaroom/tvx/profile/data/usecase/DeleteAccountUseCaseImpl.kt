/*
 * Deletes an account after checking who may delete whom, and runs all of the work on the injected
 * dispatcher. delete compares the target with the repository's current account. A master can
 * delete any subaccount directly, while a subaccount can only remove itself. Removing itself means
 * logging the profile out, refreshing the user from the fetched profile, and then deleting. The
 * user details update is launched in externalScope and is not awaited before the deletion call.
 */
package com.valmetro.mediaroom.tvx.profile.data.usecase

import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.model.UserId
import com.valmetro.mediaroom.tvx.profile.data.model.isMaster
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.UserUseCases
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DeleteAccountUseCaseImpl(
    private val userProfileRepository: UserProfileRepository,
    private val userUseCases: UserUseCases,
    private val externalScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
) : DeleteAccountUseCase {

    override suspend fun delete(account: Account): Result<Unit> = withContext(dispatcher) {
        val currentAccount = userProfileRepository.getCurrentAccount()

        // Branches are tried in order, so a master target is refused even when the master itself
        // asks. Example: when the current subaccount has id 5, deleting id 7 hits the second
        // branch, while deleting id 5 falls through to else.
        return@withContext when {

            account.isMaster() -> Result.failure(IllegalStateException("Master account can't be deleted"))

            !currentAccount.isMaster() && currentAccount.id != account.id -> Result.failure(
                IllegalStateException("SubAccount can't delete another subAccount"),
            )

            currentAccount.isMaster() -> {
                userProfileRepository.deleteAccount(UserId(account.id))
            }

            else -> {
                deleteCurrentAccount(account.id)
            }
        }
    }

    /**
     * Logout must succeed first. If it fails, its exception is returned, or a bare IOException if
     * it has none, and no deletion is attempted.
     */
    private suspend fun deleteCurrentAccount(accountId: Int): Result<Unit> {
        val logoutProfile = userProfileRepository.logoutProfile()
        if (logoutProfile.isFailure) {
            return Result.failure(logoutProfile.exceptionOrNull() ?: IOException())
        } else {
            // Requires the profile value to be a Profile, or the cast throws.
            val userProfile = userUseCases.getProfile(true).value as Profile
            updateUserDetails(userProfile)
            return userProfileRepository.deleteAccount(UserId(accountId))
        }
    }

    private fun updateUserDetails(userProfile: Profile) {
        val user = userUseCases.user.value as User
        user.update(userProfile)
        // Launched in externalScope and not awaited, so the update can outlive the caller's
        // coroutine and may finish after delete returns.
        externalScope.launch(dispatcher) {
            userUseCases.updateCurrentUserDetails(user)
        }
    }
}
