/*
 * Reloads user data on the IO dispatcher by merging the fresh profile into the current user, then
 * fetching accounts and updating user details concurrently, turning any exception into a failed
 * Result.
 */
package com.valmetro.mediaroom.tvx.domain.usecase

import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.UserUseCases
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import timber.log.Timber

class PanicUserDataReloadUseCaseImpl(
    val userProfileRepository: UserProfileRepository,
    val userUseCases: UserUseCases,
    private val ioDispatcher: CoroutineDispatcher
) : PanicUserDataReloadUseCase {
    // Reloads the profile, accounts and current user details; errors are logged and returned as a failed Result
    override suspend fun reload(): Result<Unit> = withContext(ioDispatcher) {
        // In a supervisor scope, a failed async child does not cancel its sibling; its exception
        // surfaces at await instead.
        supervisorScope {
            try {
                val profile = userUseCases.getProfile(false).value
                val actualUser = userUseCases.user.value
                // The profile must be merged first, because the details update below receives this
                // same user.
                actualUser.update(profile)
                val accountsDeferred = async { userProfileRepository.fetchAccounts() }
                val userDataDeferred = async { userUseCases.updateCurrentUserDetails(actualUser) }
                // Whichever await throws first skips the other await and jumps to the catch.
                accountsDeferred.await()
                userDataDeferred.await()
                Result.success(Unit)
            } catch (e: Exception) {
                Timber.e("Panic mode reloading error: ${e.message} ")
                Result.failure(e)
            }
        }
    }
}
