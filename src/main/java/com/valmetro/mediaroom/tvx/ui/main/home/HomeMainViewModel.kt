/*
 * Builds the home screen's menu list and, when user profiles are enabled, gives a lone account
 * that has no avatar and a blank name a default profile name and avatar. Both jobs start in init
 * on viewModelScope. Results reach the UI through three channels: menuItems LiveData, a conflated
 * channel of one-shot HomeMainVmEvent values, and a shared flow of page-selected analytics events.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.model.Avatar
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.sdk.data.api.request.UpdateUserProfileRequestBody
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.ui.main.home.domain.HomeRepository
import com.valmetro.mediaroom.tvx.ui.main.home.model.MenuItem
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class HomeMainViewModel(
    private val repository: HomeRepository,
    private val profilesRepository: UserProfileRepository,
    private val featureEnabler: FeatureEnabler,
    private val strings: StringsDelegate,
    private val appStateProvider: AppStateProvider
) : ViewModel(), StringsDelegate by strings {

    /**
     * Starts as an empty list, so observers see no items until the fetch finishes.
     */
    private val _menuItems = MutableLiveData<List<MenuItem>>(listOf())
    val menuItems: LiveData<List<MenuItem>> get() = _menuItems

    /**
     * There is no replay and no buffer, so an item emitted while nobody is collecting is dropped.
     */
    private val _pageAnalyticsEvents = MutableSharedFlow<MenuItem>()
    val pageAnalyticsEvent: Flow<MenuItem> = _pageAnalyticsEvents.asSharedFlow()

    /**
     * CONFLATED keeps only the newest unread event, so trySend never fails for lack of room.
     * Through receiveAsFlow, each event goes to a single collector.
     */
    private val _vmEvents = Channel<HomeMainVmEvent>(Channel.CONFLATED)
    val vmEvents = _vmEvents.receiveAsFlow()

    init {
        fetchMenuItems()
        if (featureEnabler.userProfilesEnabled) checkAndUpdateProfile()
    }

    private fun checkAndUpdateProfile() {
        viewModelScope.launch {
            val result = profilesRepository.fetchAccounts()
            // A failed account fetch is ignored, with no event sent.
            if (result.isSuccess) {
                val accounts = result.getOrThrow()
                val shouldShowNewProfile = shouldUpdateDefaultProfile(accounts)
                if (shouldShowNewProfile)
                    updateAccount()
            }
        }
    }

    private fun errorMessage(error: Throwable): String =
        if (error is ApiException) error.message.orEmpty() else strings.getString("general_error_message")

    private fun fetchMenuItems() {
        viewModelScope.launch {
            // In panic mode the Home page is left out of the menu
            _menuItems.value = repository.fetchMenu()
                .let { if (appStateProvider.appState.value is AppState.Panic) it.filterNot { it.id == "Home" } else it }
        }
    }

    private suspend fun getAvatar(): Avatar? {
        // A failed avatar fetch passes an empty list to findDefaultAvatar.
        val result = profilesRepository.fetchAvatars().getOrNull()
        return profilesRepository.findDefaultAvatar(result.orEmpty())
    }

    private fun shouldUpdateDefaultProfile(accounts: List<Account>?): Boolean {
        // A null list or two accounts give false. One account with a null avatar and a name of "
        // " gives true. If that account has an avatar, the result is false.
        return accounts?.size == 1 && accounts.first().let { it.avatar == null && it.profileName.isBlank() }
    }

    private suspend fun updateAccount() {
        val avatar = getAvatar()
        val name = strings.getString("default_profile_name")
        val body = UpdateUserProfileRequestBody(
            username = profilesRepository.getCurrentAccount().userName,
            profileName = name,
            avatarId = avatar?.id
        )
        val result = profilesRepository.updateProfile(body)
        if (result.isSuccess) {
            _vmEvents.trySend(HomeMainVmEvent.ShowDefaultProfileDialog)
        }
        // exceptionOrNull is null on success, so exactly one of the two events is sent.
        result.exceptionOrNull()?.let {
            val errorMessage = errorMessage(it)
            _vmEvents.trySend(HomeMainVmEvent.Error(errorMessage))
        }
    }

    fun getCurrentProfile(): Account {
        return profilesRepository.getCurrentAccount()
    }

    val castEnabled: Boolean
        get() = featureEnabler.chromecastEnabled

    /**
     * Launching lets callers avoid suspending. emit waits until all current collectors have taken
     * the item.
     */
    fun schedulePageSelectedAnalyticsEvent(item: MenuItem) {
        viewModelScope.launch {
            _pageAnalyticsEvents.emit(item)
        }
    }
}
