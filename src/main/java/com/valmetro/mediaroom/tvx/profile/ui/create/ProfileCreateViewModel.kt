/*
 * Backs a profile-creation form. The UI edits a copy of the current account held in Compose state,
 * then createUserProfile validates the name and sends a sub-account request through the
 * repository. Results reach the UI as one-shot events on a conflated channel, while the state
 * holds the edited account and a loading flag. Validation runs on the caller before any coroutine
 * starts. A second create call is ignored while the first request is still active.
 */
package com.valmetro.mediaroom.tvx.profile.ui.create

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.model.AccountType
import com.valmetro.mediaroom.tvx.profile.data.model.Avatar
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.sdk.data.api.request.CreateSubAccountRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.ParentalRating
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ProfileCreateViewModel(
    private val userProfileRepository: UserProfileRepository,
    private val strings: StringsDelegate,
) : ViewModel(), StringsDelegate by strings{

    private var createProfileJob: Job? = null
    /**
     * Read once at construction. The request body takes its captioning, described-video, language
     * and email values from this snapshot.
     */
    private val currentAccount: Account = userProfileRepository.getCurrentAccount()
    /**
     * The !! makes construction throw if the repository has no current language.
     */
    val language: Language = userProfileRepository.getCurrentLanguage()!!

    /**
     * The form starts from the current account's fields with the profile name cleared, so the user
     * must type a new one.
     */
    private val _uiState = mutableStateOf(
        ProfileCreateUIState(account = currentAccount.copy(profileName = "")),
    )
    val uiState: State<ProfileCreateUIState> = _uiState

    /**
     * CONFLATED keeps only the newest undelivered event, so trySend does not suspend and an unread
     * error is replaced by a newer one.
     */
    private val _vmEvents = Channel<ProfileCreateVmEvent>(Channel.CONFLATED)
    val vmEvents: Flow<ProfileCreateVmEvent> = _vmEvents.receiveAsFlow()

    private fun checkIfProfileExists(name: String) : Boolean {
        // Checks only the list's current value and ignores case, so "anna" collides with an
        // existing "Anna".
        return userProfileRepository.getAccountsObservable().value.any{account -> account.profileName.equals(name, true)}
    }

    private fun emitLoadingState(loading: Boolean) {
        _uiState.value = _uiState.value.copy(
            loading = loading,
        )
    }

    private fun emitVmEvent(event: ProfileCreateVmEvent) {
        _vmEvents.trySend(event)
    }

    /**
     * Name, avatar and kid flag come from the edited UI state. The other settings come from the
     * current account. A kid profile gets no exit-proof value, the
     * NotRecommendedForYoungerAudience35 rating for both VOD and EPG, and purchases "N". A
     * standard profile gets Unrated and "Y". With no avatar, the id is sent as an empty string.
     */
    private fun getCreateSubAccountRequestBody(): CreateSubAccountRequestBody {
        val account = uiState.value.account
        return CreateSubAccountRequestBody(
            profileName = uiState.value.account.profileName,
            avatarId = uiState.value.account.avatar?.id ?: "",
            kidsProfile = uiState.value.account.type == AccountType.Kid,
            closedCaptioningEnabled = currentAccount.closedCaptioningEnabled,
            describedVideoEnabled = currentAccount.describedVideoEnabled,
            uiLanguage = currentAccount.language.value,
            isAdmin = "Y",
            email = currentAccount.email,
            exitProofEnabled = if (account.type == AccountType.Kid) null else currentAccount.exitProofEnabled,
            pcLevelVod = if (account.type == AccountType.Kid) ParentalRating.NotRecommendedForYoungerAudience35.rating.toString() else ParentalRating.Unrated.rating.toString(),
            pcLevelEpg = if (account.type == AccountType.Kid) ParentalRating.NotRecommendedForYoungerAudience35.rating.toString() else ParentalRating.Unrated.rating.toString(),
            purchaseEnabled = if (account.type == AccountType.Kid) "N" else "Y"
        )
    }

    private fun userProfileIsValid(): Boolean {
        val profileName = uiState.value.account.profileName
        // Checks run in order and stop at the first failure. Each failure emits exactly one error
        // event and returns false.
        return when {
            profileName.isEmpty() -> {
                emitVmEvent(ProfileCreateVmEvent.ProfileCreateError(getString("please_enter_profile_name")))
                false
            }
            // Allows only ASCII letters and digits, so "Kid 2" fails on the space and "Émile"
            // fails on the accented letter.
            !profileName.matches("^[a-zA-Z0-9]*$".toRegex()) -> {
                emitVmEvent(ProfileCreateVmEvent.ProfileCreateError(getString("please_use_letters_and_numbers")))
                false
            }
            checkIfProfileExists(profileName) -> {
                emitVmEvent(ProfileCreateVmEvent.ProfileCreateError(getString("profile_name_already_used")))
                false
            }
            else -> true
        }
    }

    fun createUserProfile() {
        // Don't create profile if job in progress
        if (createProfileJob?.isActive == true)
            return

        // A failed validation only emits an error event and launches nothing, so loading stays
        // unchanged.
        if (userProfileIsValid()) {

            createProfileJob = viewModelScope.launch {
                emitLoadingState(true)
                val result = userProfileRepository.createAccount(getCreateSubAccountRequestBody())

                // The returned value becomes the account id. The success event carries the account
                // after that id has been set.
                result.onSuccess { data -> data.let {
                    _uiState.value = _uiState.value.copy(
                        account = uiState.value.account.copy(id = it.value),
                        loading = false,
                    )
                    emitVmEvent(ProfileCreateVmEvent.ProfileCreateSuccess(uiState.value.account))
                }
                }

                result.exceptionOrNull()?.let {
                    emitLoadingState(false)
                    val errorMessage = when (it) {
                        is ApiException -> {
                            // Each known code maps to a message string key. Only ACN_10011 asks
                            // the UI to navigate back; every other error, including non-API
                            // exceptions, keeps it false.
                            when (it.errorCode) {
                                "ACN_10010" -> Pair(getString("profile_name_already_used"), false)
                                "ACN_10014" -> Pair(getString("profile_avatar_used"), false)
                                "ACN_10011" -> Pair(getString("profiles_error_reached_maximum"), true)
                                else -> Pair(getString("profiles_add_failed"), false)
                            }
                        }
                        else -> {
                            Pair(getString("profiles_add_failed"), false)
                        }
                    }
                    emitVmEvent(ProfileCreateVmEvent.ProfileCreateError(errorMessage.first, errorMessage.second))
                }
            }
        }
    }

    override fun getString(key: String): String {
        return strings.getString(key)
    }

    fun setIsKidsProfile(isKidsProfile: Boolean) {
        // Loading is set and then cleared inside the same coroutine, so the state ends with
        // loading false.
        viewModelScope.launch {
            emitLoadingState(true)
            _uiState.value = _uiState.value.copy(
                account = uiState.value.account.copy(type = if (isKidsProfile) AccountType.Kid else AccountType.Standard),
                loading = false,
            )
        }
    }

    fun setProfileAvatar(newAvatar: Avatar?) {
        viewModelScope.launch {
        emitLoadingState(true)
            _uiState.value = _uiState.value.copy(
                account = uiState.value.account.copy(avatar = newAvatar),
                loading = false,
            )
        }
    }

    fun setProfileName(newProfileName: String) {
        viewModelScope.launch {
            // No validation happens here; the name is checked only when createUserProfile runs.
            _uiState.value = _uiState.value.copy(
                account = uiState.value.account.copy(profileName = newProfileName),
            )
        }
    }
}
