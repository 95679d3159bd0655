package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Builds a fresh User from the login tokens and profile instead of editing the current one.
 * Nothing changes unless the result code is exactly "OK" and the new user is logged in.
 */
internal suspend fun UserUseCasesImpl.applyLoginResult(
    loginResult: TaskResult<Profile>,
    scope: CoroutineScope
) {
    val profileFromLogin = loginResult.value
    val userCloned =
        User()
    var currentUserDataCleared = false
    if ("OK" == loginResult.response.resultCode) {
        userCloned.tokens.update(loginResult.responseHeaders)
        userCloned.update(profileFromLogin)
        if (userCloned.isLoggedIn()) {
            // A different user on the device language only takes the property type;
            // otherwise the current playback settings carry over to the new login.
            if (userCloned.profile.profileData.username != this.user.value.profile.profileData.username &&
                this.user.value.settings.language == Language.Device
            ) {
                // Only a master account's profile supplies the property type; otherwise it is left
                // unchanged.
                if (profileFromLogin?.profileData?.isMasterAccount() == true) {
                    userCloned.update(
                        userPropertyType = profileFromLogin.profileData.userPropertyType
                    )
                }
            } else {
                userCloned.update(
                    language = this.user.value.settings.language,
                    isClosedCaptionsEnabled = this.user.value.settings.isClosedCaptionsEnabled,
                    isAudioDescriptionEnabled = this.user.value.settings.isAudioDescriptionEnabled,
                    userPropertyType =
                        if (profileFromLogin?.profileData?.isMasterAccount() == true) {
                            profileFromLogin.profileData.userPropertyType
                        } else {
                            null
                        },
                )
            }
            // Cached user data is cleared before the current user is replaced.
            sdkCache.clearUserData()
            currentUserDataCleared = updateCurrentUserDetails(userCloned)
            // Runs without being awaited, so this function returns before device sessions are
            // fetched. The 200 ms delay runs on the worker dispatcher.
            scope.launch(workerDispatcher) {
                delay(200L)
                getDeviceSessions()
            }
        }
    }

    if (loginResult.response.resultCode != "OK") {
        Timber.e(loginResult.response.errorDescription + ": " + loginResult.response.message)
    }

    // The flag is set only on an "OK" login where the new user counted as logged in. The reset to
    // guest runs when that user is logged in but the details update did not succeed.
    if (!currentUserDataCleared && userCloned.isLoggedIn()) {
        Timber.e(
            "currentUser expired :: " +
                this.user.value.profile.profileData.username + "; Setting to anonymous user"
        )
        setToGuestUser()
    }
}
