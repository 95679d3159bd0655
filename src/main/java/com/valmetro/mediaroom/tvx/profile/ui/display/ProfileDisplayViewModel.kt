/*
 * Drives a profile picker that lists accounts for selection or, when editable, for editing.
 * Accounts come from a repository stream observed from init, are mapped to selectable tiles plus
 * an optional add tile, and replace the list in a state flow that starts in loading mode.
 * refreshAccounts and switchProfile share one job slot, so while either runs, calls to both are
 * ignored. Errors and login success go out on a separate event channel.
 */
package com.valmetro.mediaroom.tvx.profile.ui.display

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.profile.data.usecase.SubAccountAuthUseCase
import com.valmetro.mediaroom.tvx.profile.ui.model.ProfileUiItems
import com.valmetro.mediaroom.tvx.sdk.config.AppConfigs
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class ProfileDisplayViewModel(
    private val strings: StringsDelegate,
    private val repository: UserProfileRepository,
    private val subAccountAuthUseCase: SubAccountAuthUseCase,
    private val appConfigs: AppConfigs,
    val editable: Boolean,
) : ViewModel() {

    /**
     * Shared by refreshAccounts and switchProfile; an active job here blocks both from starting
     * new work.
     */
    private var vmProfileJob: Job? = null

    private val _uiState: MutableStateFlow<ProfilesDisplayUiState> =
        MutableStateFlow(ProfilesDisplayUiState(loading = true))
    val uiState: StateFlow<ProfilesDisplayUiState> = _uiState.asStateFlow()

    /**
     * Conflated: trySend never suspends, and an event not yet collected is replaced by the next
     * one.
     */
    private val _vmEvents: Channel<ProfilesDisplayEvents> = Channel(Channel.CONFLATED)
    val vmEvents: Flow<ProfilesDisplayEvents> = _vmEvents.receiveAsFlow()

    /**
     * Read once at construction; a null language throws here and fails creation of the view model.
     */
    val language: Language = repository.getCurrentLanguage()!!

    init {
        setupLocalization()
        // The profile list comes only from this stream; each emission rebuilds the items and
        // replaces the list while keeping the other state fields.
        repository.getAccountsObservable()
            .onEach { accounts ->
                val items = accounts.mapUiItems()
                _uiState.update { uiState ->
                    uiState.copy(profiles = items)
                }
            }
            .launchIn(viewModelScope)
        refreshAccounts()
    }

    private fun setupLocalization() {
        _uiState.update { uiState ->
            uiState.copy(
                addProfileTitle = strings.getString("add_profile"),
                adminTitle = strings.getString("admin"),
                bottomString = strings.getString("profiles_can_be_add_edited_only_by_admin")
            )
        }
    }

    /**
     * ApiException messages are shown as they are, with a null message becoming empty; any other
     * throwable gets the generic localized message.
     */
    private fun emitError(e: Throwable) {
        val errorMessage =
            if (e is ApiException) e.message.orEmpty() else strings.getString("general_error_message")
        emitVmEvent(ProfilesDisplayEvents.Error(errorMessage))
    }

    private fun emitVmEvent(vmEvent: ProfilesDisplayEvents) {
        _vmEvents.trySend(vmEvent)
    }

    private fun List<Account>.mapUiItems(): List<ProfileUiItems> {
        val items = mutableListOf<ProfileUiItems>()
        items.addAll(this.map {
            ProfileUiItems.SelectableProfile(account = it, selected = false)
        })

        // The add tile appears only when editing and below the limit; with a limit of 5, four
        // accounts yield four tiles plus the add tile, while five accounts yield no add tile.
        if (editable && size < appConfigs.maxProfilesNumber) {
            items.add(ProfileUiItems.AddProfile())
        }

        return items
    }

    fun getTitle(): String {
        return if (editable) strings.getString("profiles_edit") else strings.getString("whos_watching")
    }

    fun refreshAccounts() {
        // Returns without effect while a fetch or login runs, so repeated taps cannot start
        // overlapping work.
        if (vmProfileJob?.isActive == true) return
        vmProfileJob = viewModelScope.launch {
            // The fetched result is not read here; success only clears loading, and the list
            // changes only through the stream observed in init.
            repository.fetchAccounts()
                .onSuccess { result ->
                    _uiState.update { uiState ->
                        uiState.copy(loading = false)
                    }

                }.onFailure { error ->
                    _uiState.update { uiState ->
                        uiState.copy(loading = false)
                    }
                    emitError(error)
                }
        }
    }

    fun switchProfile(account: Account) {
        if (vmProfileJob?.isActive == true) return
        // Choosing the account that is already active skips login and reports success right away,
        // leaving loading untouched.
        if (repository.getCurrentAccount().id == account.id) {
            Timber.d("Who's watching. User is logged in to the same account.")
            _vmEvents.trySend(ProfilesDisplayEvents.SubAccountLoginSuccess)
            return
        }
        vmProfileJob = viewModelScope.launch {
            _uiState.update { uiState ->
                uiState.copy(loading = true)
            }
            subAccountAuthUseCase.login(account)
                .onSuccess {
                    _vmEvents.trySend(ProfilesDisplayEvents.SubAccountLoginSuccess)
                }
                .onFailure { throwable ->
                    val errorMessage =
                        if (throwable is ApiException) throwable.message.orEmpty() else strings.getString(
                            "general_error_message"
                        )
                    _vmEvents.trySend(ProfilesDisplayEvents.Error(errorMessage = errorMessage))
                }
            // Runs after either outcome, because onSuccess and onFailure return the result instead
            // of leaving the coroutine.
            _uiState.update { uiState ->
                uiState.copy(loading = false)
            }
        }
    }

}
