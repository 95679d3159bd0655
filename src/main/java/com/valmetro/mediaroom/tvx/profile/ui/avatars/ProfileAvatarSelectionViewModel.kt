/*
 * Loads the avatar catalogue for the profile avatar picker and exposes it as Compose state plus
 * one-off error events. Construction starts a fetch in viewModelScope. The fetch sets loading,
 * asks the repository for avatars, drops those already assigned to accounts except the caller's
 * selected one, sorts the rest by category then name, and stores a default pick. A failure clears
 * loading and sends an error message through a channel that the UI collects as a flow. String
 * lookups are delegated to the injected StringsDelegate.
 */
package com.valmetro.mediaroom.tvx.profile.ui.avatars

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.profile.data.model.Avatar
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ProfileAvatarSelectionViewModel(
    private val userProfileRepository: UserProfileRepository,
    private val strings: StringsDelegate,
    private val selectedAvatar: Avatar?,
    private val showSkipAction: Boolean
) : ViewModel(), StringsDelegate by strings {

    /**
     * Seeded from constructor arguments, so the skip flag is correct before the first fetch
     * finishes.
     */
    private val _uiState = mutableStateOf(getDefaultUIState())

    val uiState: State<ProfileAvatarSelectionUIState> = _uiState

    /**
     * CONFLATED keeps only the newest undelivered event, so a second error before collection
     * replaces the first, and trySend never suspends.
     */
    private val _vmEvents = Channel<ProfileAvatarVmEvent>(Channel.CONFLATED)

    val vmEvents = _vmEvents.receiveAsFlow()

    private fun emitEvent(vmEvent: ProfileAvatarVmEvent) {
        _vmEvents.trySend(vmEvent)
    }

    private fun fetchAvatars() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(loading = true)
            val avatarsListResult = userProfileRepository.fetchAvatars()

            // At most one of this block and the failure block below runs for a given Result.
            avatarsListResult.getOrNull()?.let { avatars ->
                // Hide avatars already used by accounts, except the currently selected one
                val avatarsList = avatars
                    .filter { avatar ->
                        if (getUsedAvatarsIds().contains(avatar.id)) {
                            // A used avatar survives only if it is the current selection; for
                            // example, used ids [a, b] with selection b keep b and drop a.
                            selectedAvatar?.id == avatar.id
                        } else {
                            true
                        }
                    }.sortedWith(compareBy({ it.category }, { it.name }))

                // The repository chooses the default from the filtered, sorted list, not from the
                // raw response.
                val randomAvatar = userProfileRepository.findDefaultAvatar(avatarsList)

                _uiState.value = _uiState.value.copy(
                    avatarsList = avatarsList,
                    defaultAvatar = randomAvatar,
                    loading = false
                )
            }
            avatarsListResult.exceptionOrNull()?.let {
                _uiState.value = _uiState.value.copy(loading = false)
                // ApiException messages are shown unchanged; any other error falls back to the
                // general_error_message string.
                emitEvent(
                    ProfileAvatarVmEvent.AvatarsLoadingError(
                        if (it is ApiException)
                            it.message
                        else
                            strings.getString("general_error_message")
                    )
                )
            }
        }
    }

    private fun getDefaultUIState() = ProfileAvatarSelectionUIState(
        showSkipAction = showSkipAction,
        loading = false
    )

    /**
     * Reads the accounts' current value once per call rather than subscribing; accounts without an
     * avatar add no id.
     */
    private fun getUsedAvatarsIds(): List<String> = userProfileRepository.getAccountsObservable().value.mapNotNull { account -> account.avatar?.id }

    /**
     * Must stay below the property initializers: Kotlin runs them in declaration order, and the
     * launched coroutine may start immediately and read _uiState.
     */
    init {
        fetchAvatars()
    }

}
