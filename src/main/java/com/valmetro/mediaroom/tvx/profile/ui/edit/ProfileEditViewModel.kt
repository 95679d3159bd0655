/*
 * Backs a profile-edit screen for one account. It keeps an editable copy of that account in a
 * StateFlow, checks and sends the changed fields to the repository, deletes the account, and
 * handles the parental PIN and control level. Setters only change `_uiState`. `updateUserProfile`
 * checks the name, builds a request body from the differences against `accountToEdit`, and
 * replaces the state with the returned profile. Results and errors leave as one-off events through
 * a conflated channel, while `loading` and `showPinDialog` live in the state. A single
 * `editProfileJob` is shared by the update, delete and PIN-enable calls, so only one of them runs
 * at a time.
 */
package com.valmetro.mediaroom.tvx.profile.ui.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.model.AccountType
import com.valmetro.mediaroom.tvx.profile.data.model.Avatar
import com.valmetro.mediaroom.tvx.profile.data.model.isMaster
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.profile.data.usecase.DeleteAccountUseCase
import com.valmetro.mediaroom.tvx.profile.data.usecase.PinManagementUseCase
import com.valmetro.mediaroom.tvx.sdk.data.api.request.UpdateUserProfileRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.entity.ParentalRating
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfileEditViewModel(
    private val userProfileRepository: UserProfileRepository,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    private val pinManagementUseCase: PinManagementUseCase,
    private val strings: StringsDelegate,
    val accountToEdit: Account
) : ViewModel(), StringsDelegate by strings {
    /**
     * Checked by `deleteAccount`, `enableUserProfileParentalPin` and `updateUserProfile`, and each
     * returns at once while it is active. A second tap during a request is therefore dropped, not
     * queued.
     */
    private var editProfileJob: Job? = null
    /**
     * Read once at construction: this is the signed-in account, which can differ from
     * `accountToEdit`. Its type decides the PIN-dialog and after-delete navigation rules.
     */
    private val currentAccount = userProfileRepository.getCurrentAccount();

    private val _uiState: MutableStateFlow<ProfileEditUIState> = MutableStateFlow(createInitialState())
    val uiState: StateFlow<ProfileEditUIState> = _uiState.asStateFlow()

    /**
     * CONFLATED keeps only the newest unreceived event, so `trySend` never waits. If two events
     * arrive before the collector reads the first, only the second is delivered.
     */
    private val _vmEvents = Channel<ProfileEditVmEvent>(Channel.CONFLATED)
    val vmEvents: Flow<ProfileEditVmEvent> = _vmEvents.receiveAsFlow()

    init {
        // Runs after `_uiState` is built, which the declaration order guarantees. It seeds the
        // selected level from the VOD level with an empty PIN, so an unchanged VOD level sends no
        // `pcLevelVod`. If the EPG level starts different from the VOD level, the body still
        // carries `pcLevelEpg` and the PIN.
        setProfilePCLevel(accountToEdit.userPcLevelVod.toString(), "")
    }

    /**
     * Works on a snapshot of the loaded accounts, so it only sees accounts already fetched into
     * the repository.
     */
    private fun checkIfProfileNameExists(name: String): Boolean {
        // get the loaded accounts in repository
        val accounts = userProfileRepository.getAccountsObservable().value

        // Make sure that no other accounts have the same name.
        return accounts.any {
            // Skips the edited account itself and ignores case, so renaming "Anna" to "anna"
            // passes while another account's "ANNA" blocks it.
            it.id != accountToEdit.id && it.profileName.equals(name, true)
        }
    }

    private fun createInitialState(): ProfileEditUIState {
        return ProfileEditUIState(
            account = accountToEdit
        )
    }

    /**
     * Only the two known `ApiException` codes get their own message. Any other code, and any
     * non-API exception, falls back to the generic update failure.
     */
    private fun emitError(exception: Throwable) {
        val message = if (exception is ApiException) {
            when (exception.errorCode) {
                "ACN_10010" -> { // name taken
                    getString("profile_name_already_used")
                }
                "ACN_10014" -> { // avatar taken
                    getString("profile_avatar_used")
                }
                else -> getString("profiles_failed_update")
            }
        } else {
            getString("profiles_failed_update")
        }

        emitVmEvent(ProfileEditVmEvent.ProfileUpdateError(message))
    }

    private fun emitLoadingState(loading: Boolean) {
        _uiState.update { it.copy(loading = loading) }
    }

    private fun emitShowPinDialogState(showPinDialog: Boolean) {
        _uiState.update { it.copy(showPinDialog = showPinDialog) }
    }

    private fun emitVmEvent(event: ProfileEditVmEvent) {
        _vmEvents.trySend(event)
    }

    /**
     * Joins five localized labels with ", ". Kid accounts show this text whatever level is
     * selected.
     */
    private fun getKidsProfileParentalControlDescription() : String {
        val rating1 = getString("parental_tvshow_c")
        val rating2 = getString("parental_tvshow_g")
        val rating3 = getString("parental_tvshow_pg")
        val rating4 = getString("parental_tvshow_c8")
        val rating5 = getString("parental_rating_8+")
        return "$rating1, $rating2, $rating3, $rating4, $rating5"
    }

    /**
     * Unchanged fields are sent as null, compared with accountToEdit rather than the last saved
     * profile. Kid accounts never send parental levels or the parental PIN, and the PIN goes out when either the
     * VOD or EPG level differs from the selected level.
     */
    private fun getUpdateUserProfileRequestBody(): UpdateUserProfileRequestBody {
        // With VOD = EPG = 10 and selected "10", the levels and PIN are null; with selected "20",
        // both levels go out as "20" along with the entered PIN. Clearing the avatar sends ""
        // through `orEmpty`, and `username` is always sent.
        return UpdateUserProfileRequestBody(
            username = uiState.value.account.userName,
            profileName = if (uiState.value.account.profileName == accountToEdit.profileName) null else uiState.value.account.profileName,
            avatarId = if (uiState.value.account.avatar?.id == accountToEdit.avatar?.id) null else uiState.value.account.avatar?.id.orEmpty(),
            pcLevelVod = if (accountToEdit.type != AccountType.Kid && accountToEdit.userPcLevelVod.toString() != _uiState.value.selectedParentalControlLevel) _uiState.value.selectedParentalControlLevel else null,
            pcLevelEpg = if (accountToEdit.type != AccountType.Kid && accountToEdit.userPcLevelEpg.toString() != _uiState.value.selectedParentalControlLevel) _uiState.value.selectedParentalControlLevel else null,
            parentalControlPin = if (accountToEdit.type != AccountType.Kid && (accountToEdit.userPcLevelEpg.toString() != _uiState.value.selectedParentalControlLevel ||
                    accountToEdit.userPcLevelVod.toString() != _uiState.value.selectedParentalControlLevel)) uiState.value.enteredParentalControlPin else null,
        )
    }

    /**
     * The checks run in a fixed order: empty, then not alphanumeric, then duplicate. Only the
     * first failure emits an error, and the function then returns false.
     */
    private fun userProfileIsValid(): Boolean {
        _uiState.value.account.apply {
            if (profileName.isEmpty()) {
                emitVmEvent(
                    ProfileEditVmEvent.ProfileUpdateError(
                        getString("please_enter_profile_name"),
                    ),
                )
                return false
            }

            // Allows only ASCII letters and digits, so names with spaces, accents or punctuation
            // fail. The empty case was already caught above.
            val rx = "^[a-zA-Z0-9]*$".toRegex()
            val isAlphaNumeric = rx.matches(profileName)
            if (!isAlphaNumeric) {
                emitVmEvent(
                    ProfileEditVmEvent.ProfileUpdateError(
                        getString("please_use_letters_and_numbers"),
                    ),
                )
                return false
            }

            if (checkIfProfileNameExists(profileName)) {
                emitVmEvent(
                    ProfileEditVmEvent.ProfileUpdateError(
                        getString("profile_name_already_used"),
                    ),
                )
                return false
            }
        }

        return true
    }

    /**
     * There are three outcomes. With the PIN off, a master user gets the PIN dialog and anyone
     * else gets an alert. With the PIN on, the screen opens at the currently selected level.
     */
    fun accessParentalControls() {
        // if Parental pin has not been enabled yet, check which user is accessing. Master user can enable PIN.
        if (!userProfileRepository.isParentalPinEnabled()) {
            if (currentAccount.type is AccountType.Master) {
                emitShowPinDialogState(true)
            } else {
                emitVmEvent(
                    ProfileEditVmEvent.ProfileUpdateAlert(
                        getString("pin_parental_control"),
                        getString("parental_pin_turned_off_by_admin"),
                    )
                )
            }
        } else {
            emitVmEvent(
                ProfileEditVmEvent.OpenParentalControls(
                    _uiState.value.selectedParentalControlLevel
                )
            )
        }
    }

    fun cancelParentalPinEntry() {
        emitShowPinDialogState(false)
    }

    fun deleteAccount() {
        if (editProfileJob?.isActive == true) return

        editProfileJob = viewModelScope.launch {
            emitLoadingState(true)
            val isMaster = currentAccount.isMaster()

            // After a successful delete, the accounts are fetched again to choose where to go. A
            // failed fetch yields an empty list, which ends in `NavigateBack`.
            deleteAccountUseCase.delete(accountToEdit).onSuccess {
                // check if there are any kids accounts within the family after deletion
                val accounts = userProfileRepository.fetchAccounts().getOrDefault(emptyList())
                // True when exactly one account remains. For example, after deleting the last kid
                // from two accounts, a master goes to settings and a non-master restarts the flow.
                val hadNoKiddsAccount = accounts.size == 1

                emitVmEvent(when {
                    isMaster && hadNoKiddsAccount -> ProfileEditVmEvent.OpenSettingsScreen
                    !isMaster && hadNoKiddsAccount -> ProfileEditVmEvent.RestartFlow
                    // Reached only by a non-master with two or more accounts left. A master with
                    // several accounts left, or any empty list, falls to `NavigateBack`.
                    !isMaster && accounts.size > 1 -> ProfileEditVmEvent.OpenWhoWatchingScreen
                    else -> ProfileEditVmEvent.NavigateBack
                })
            }.onFailure {
                emitError(it)
            }

            // Runs after either branch, so the loading flag clears on success and on failure
            // alike.
            emitLoadingState(false)
        }
    }

    fun enableUserProfileParentalPin(parentalPin: String) {
        // Closes the dialog before the busy check. If a job is already running, the dialog still
        // closes and the entered PIN is dropped.
        emitShowPinDialogState(false)
        if (editProfileJob?.isActive == true) return

        editProfileJob = viewModelScope.launch {
            emitLoadingState(true)

            pinManagementUseCase.enableParentalPin(parentalPin).onSuccess { response ->
                emitVmEvent(ProfileEditVmEvent.ParentalPinUpdated)
            }.onFailure {
                emitError(it)
            }

            emitLoadingState(false)
        }
    }

    fun setProfileAvatar(newAvatar: Avatar) {
        _uiState.update { state ->
            state.copy(
                account = state.account.copy(avatar = newAvatar),
            )
        }
    }

    fun setProfileName(newProfileName: String) {
        _uiState.update { state ->
            state.copy(
                account = state.account.copy(profileName = newProfileName),
            )
        }
    }

    fun setProfilePCLevel(pcLevel: String, enteredPin: String) {
        val ratings = listOf(
            ParentalRating.AllowAll,
            ParentalRating.AdultXxx,
            ParentalRating.RestrictedAdult60,
            ParentalRating.IntendedForOlderAudience50,
            ParentalRating.NotRecommendedForYoungerAudience35,
            ParentalRating.NotSuitableForYoungChildren20,
            ParentalRating.AllAges,
            ParentalRating.Children,
            ParentalRating.Exempt,
        )

        val description = if(accountToEdit.type == AccountType.Kid) {
            getKidsProfileParentalControlDescription()
        } else {
            // Takes the highest rating not above the chosen level. A level between two ratings
            // maps to the lower one, and a non-numeric level is treated as `AllowAll`.
            ratings.sortedByDescending(ParentalRating::rating)
                .first { rating ->
                    (pcLevel.toIntOrNull() ?: ParentalRating.AllowAll.rating) >= rating.rating
                }.description
        }

        // The PIN stored here is what `getUpdateUserProfileRequestBody` sends whenever the
        // selected level differs from a stored level.
        _uiState.update {
            it.copy(
                selectedParentalControlLevel = pcLevel,
                selectedParentalControlLevelDescription = description,
                enteredParentalControlPin = enteredPin,
            )
        }
    }

    fun updateUserProfile() {
        if (editProfileJob?.isActive == true) return

        // The check runs at once on the caller's thread, so a bad name emits its error without the
        // loading flag ever being set.
        if (userProfileIsValid()) {
            editProfileJob = viewModelScope.launch {
                _uiState.value = _uiState.value.copy(loading = true)

                userProfileRepository.updateProfile(getUpdateUserProfileRequestBody())
                    .onSuccess { newProfile ->
                        _uiState.value = _uiState.value.copy(loading = false, account = newProfile)
                        emitVmEvent(
                            ProfileEditVmEvent.ProfileUpdateSuccess(_uiState.value.account),
                        )
                    }
                    .onFailure {
                        emitLoadingState(false)
                        emitError(it)
                    }
            }
        }
    }
}
