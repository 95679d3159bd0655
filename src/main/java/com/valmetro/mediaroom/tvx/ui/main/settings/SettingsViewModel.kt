/*
 * Builds the settings screen as a list of `ValmetroListViewItem` rows, along with the app-bar
 * login and edit-profile state, from the user, feature flags, app state and build flavour.
 * Construction fetches the profile accounts and subscribes to the repository's accounts flow when
 * profiles are enabled. Each emission of that flow refreshes the app bar and rebuilds the whole
 * list. Row callbacks either call `navigate` directly or send one-shot `SettingsVmEvents` through
 * a conflated channel, which the screen collects from `vmEvents`. The kid-account check runs only
 * once, at construction, so rows hidden for kids stay hidden for the lifetime of this instance.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valvovio.R
import com.valmetro.mediaroom.tvx.App
import com.valmetro.mediaroom.tvx.AppDelegate
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.PageSection
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.PageType
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.data.model.isKid
import com.valmetro.mediaroom.tvx.profile.data.model.isMaster
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.profile.ui.model.ProfileUiItems
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.config.AppConfigs
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.settings.app_config.model.AppDebugEnvironment
import java.util.Locale
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SettingsViewModel constructor(
    private val user: User,
    private val configJson: MutableSingle<ConfigJson>,
    private val stringsDelegate: StringsDelegate,
    private val featureEnabler: FeatureEnabler,
    private val userProfileRepository: UserProfileRepository,
    private val appStateProvider: AppStateProvider,
    private val appConfigs: AppConfigs,
) : BaseViewModel() {

    /**
     * Holds the running account fetch so that `refreshAccounts` can skip starting a second fetch
     * while one is still active.
     */
    private var fetchAccountsJob: Job? = null


    // EVENTS
    private val _settingsList: MutableLiveData<List<ValmetroListViewItem>> =
        MutableLiveData(emptyList())
    /**
     * Read-only view of the rows; `loadList` replaces the whole list on each rebuild instead of
     * editing it in place.
     */
    val settingsList: LiveData<List<ValmetroListViewItem>> get() = _settingsList

    /**
     * Computed once, when the object is built. The `&&` short-circuits, so the current account is
     * only looked up when the user is logged in and profiles are enabled. A profile switch later
     * on does not update this value.
     */
    private val isKidAccount: Boolean = user.isLoggedIn()
            && featureEnabler.userProfilesEnabled
            && getCurrentAccount().isKid()

    /**
     * These four LiveData values are written only by `setupAppBarButton`, through `postValue`.
     */
    val loginText: MutableLiveData<String> = MutableLiveData("")
    val loginVisibility: MutableLiveData<Int> = MutableLiveData(View.VISIBLE)
    val editProfileVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    val editProfileText: MutableLiveData<String> =
        MutableLiveData(stringsDelegate.getString("edit_profile"))

    /**
     * Selects Optik-specific wording and adds the language section; any other build uses the "pik"
     * strings.
     */
    private val isOptik: Boolean = sdk.appBuildConfig.isOptikApp
    /**
     * Replaced on every emission of the accounts flow. The profile row appears only while this
     * list is non-empty.
     */
    private var userAccounts: List<Account> = emptyList()

    /**
     * Recomputed on every read. For example, a master account with 3 accounts gives true, while a
     * master with only 1 account, or any non-master, gives false.
     */
    private val canEditMultipleAccounts: Boolean
        get() = getCurrentAccount().isMaster() && userProfileRepository.getAccountsObservable().value.size > 1

    // VIEWMODEL EVENTS
    private val _vmEvents: Channel<SettingsVmEvents> = Channel(Channel.CONFLATED)
    /**
     * `CONFLATED` keeps only the newest event that has not yet been received, so two events sent
     * before the collector resumes lose the first. `receiveAsFlow` hands each event to a single
     * collector.
     */
    val vmEvents: Flow<SettingsVmEvents> = _vmEvents.receiveAsFlow()

    private val appDelegate: AppDelegate = App.get()

    // INIT
    init {
        // Kotlin runs property initializers and init blocks in declaration order. This block comes
        // after every backing field it relies on (the channel, the app delegate, the LiveData
        // values); moving it higher would read them before they are assigned. The list is built
        // once here with empty accounts, then rebuilt when the accounts flow emits.
        loadList()
        setupAppBarButton()
        if (featureEnabler.userProfilesEnabled) {
            showUserProfiles()
            refreshAccounts()
            if (isKidAccount) {
                emitVmEvent(SettingsVmEvents.SetupKidsNavigation)
            }
        }
    }

    /**
     * With profiles enabled, a non-master profile gets an alert explaining the restriction instead
     * of the PIN screen. The text comes from the parental or purchase keys according to
     * `isParental`. Every other case opens the PIN fragment.
     */
    private fun accessPinDialog(isParental: Boolean) {

        if (featureEnabler.userProfilesEnabled && !user.profile.profileData.isMasterAccount()) {
            emitVmEvent(
                SettingsVmEvents.ShowAlert(
                    title = stringsDelegate.getString(if (isParental) "parental_pin" else "purchase_pin"),
                    message = stringsDelegate.getString(
                        if (isParental)
                            "pin_profile_parental"
                        else
                            "purchase_lock_for_standard_&_kid"
                    )
                )
            )
        } else {
            val bundle = Bundle()
            // Tells the PIN fragment which of the two PINs it is editing.
            bundle.putBoolean("is_parental_pin", isParental)
            navigate(NavigationEvent.ToId(R.id.action_to_pin_fragment, bundle))
        }

    }

    /**
     * An `ApiException` shows its own message; any other failure shows the generic localized error
     * text.
     */
    private fun emitError(e: Throwable) {
        val errorMessage = when (e) {
            is ApiException -> e.message
            else -> stringsDelegate.getString("general_error_message")
        }
        emitVmEvent(SettingsVmEvents.ShowError(errorMessage))
    }

    /**
     * Builds one selectable entry per account, marking the one whose id matches the current
     * account. For example, a master with 2 accounts and `maxProfilesNumber` 5 gets 2 entries plus
     * an `AddProfile` tile, while a master already at 5 accounts, or any non-master, gets no tile.
     */
    private fun createUserProfileListItem(): ValmetroListViewItem.SettingsUserProfilesItem {
        val currentAccount = userProfileRepository.getCurrentAccount()

        val profilesData = ArrayList<ProfileUiItems>()
        profilesData.addAll(
            userAccounts.map {
                ProfileUiItems.SelectableProfile(it, currentAccount.id == it.id)
            }
        )

        if (currentAccount.isMaster() && userAccounts.size < appConfigs.maxProfilesNumber) {
            profilesData.add(ProfileUiItems.AddProfile())
        }

        return ValmetroListViewItem.SettingsUserProfilesItem(
            accounts = profilesData,
            addProfileTitle = stringsDelegate.getString("add_profile"),
            adminTitle = stringsDelegate.getString("admin"),
            language = userProfileRepository.getCurrentLanguage() ?: user.settings.language,
            onAddAccountClick = {
                emitVmEvent(SettingsVmEvents.StartAddAccountFlow)
            },
            onSelectAccountClick = {
                emitVmEvent(SettingsVmEvents.LogInToSubAccount(it))
            }
        )
    }

    // INTERNAL
    private val environmentNameByAppId: String
        get() = AppDebugEnvironment.PROD.environment

    /**
     * `trySend` never suspends, and its result is ignored; on a conflated channel it replaces any
     * pending event.
     */
    private fun emitVmEvent(vmEvent: SettingsVmEvents) {
        _vmEvents.trySend(vmEvent)
    }

    /**
     * The order of the `add` calls is the on-screen order: profiles, panic status, streaming,
     * playback, accessibility, security, language, help, about, account info, legal, debug,
     * logout. Most sections are skipped for kid accounts.
     */
    private fun getListOfMainSettings(user: User): List<ValmetroListViewItem> {

        // Any language other than French is treated as English when choosing labels and URLs.
        val isEnglish = !user.settings.language.isFrench()
        val list: MutableList<ValmetroListViewItem> = mutableListOf()

        if (userAccounts.isNotEmpty()) {
            list.add(createUserProfileListItem())
        }

        // While the app state is `Panic`, a service-status row is added that leads to the panic
        // message screen.
        if (isInPanic()) {
            list.add(ValmetroListViewItem.PanicServiceStatusItem((stringsDelegate.getString("service_status")), stringsDelegate.getString("temporary_service_disruption")){
                navigate(NavigationEvent.ToId(R.id.action_settings_to_panic_message, null))
            })
        }

        if (user.isLoggedIn()) {
            if (!isKidAccount) {
                list.add(ValmetroListViewItem.Title(stringsDelegate.getString("settings_streaming")))

                // The callback ignores the switch's new value and instead opens a dialog seeded
                // with the stored setting, which the dialog is then left to change.
                list.add(ValmetroListViewItem.SwitchItem(stringsDelegate.getString("settings_streaming_info"), "", App.get().streamingOverMobileDataSetting) {
                    navigate(NavigationEvent.ToDialog(
                        NavigationDialog.StreamingOverMobile(App.get().streamingOverMobileDataSetting)
                    ))
                })
            }

            if (!isKidAccount) {
                list.add(
                    ValmetroListViewItem.SwitchItem(
                        stringsDelegate.getString("settings_playback_performance"),
                        stringsDelegate.getString("settings_playback_performance_desc"),
                        App.get().softwarePlaybackEnabled
                    ) {
                        // Does not change the setting directly; it prompts for a restart first
                        // (see `toggleSoftwarePlayback`).
                        toggleSoftwarePlayback()
                    })
            }

            list.add(ValmetroListViewItem.Title(stringsDelegate.getString("settings_accessibility")))

            list.add(
                ValmetroListViewItem.SwitchItem(
                    stringsDelegate.getString("closed_captioning"),
                    "",
                    user.settings.isClosedCaptionsEnabled
                ) { isEnabled ->
                    viewModelScope.launch {
                        // The cached user is updated before the analytics calls. The switch's
                        // starting position is read from `user.settings` when the list is built,
                        // not from this cache write.
                        sdk.cache.updateUser(isClosedCaptionsEnabled = isEnabled)
                        core.analyticsManager.newRelic.onClosedCaptionToggle(isEnabled)
                        core.analyticsManager.adobe.actions.settingsChanged(
                            "closed_caption", isEnabled
                        )
                    }
                }
            )

            list.add(
                ValmetroListViewItem.SwitchItem(
                    stringsDelegate.getString("settings_described_video"),
                    "",
                    user.settings.isAudioDescriptionEnabled
                ) { isEnabled ->
                    viewModelScope.launch {
                        sdk.cache.updateUser(isAudioDescriptionEnabled = isEnabled)
                        core.analyticsManager.newRelic.onDescribedVideoToggle(isEnabled)
                        core.analyticsManager.adobe.actions.settingsChanged(
                            "described_video", isEnabled
                        )
                    }
                }
            )

            // The security header is added when either PIN feature is on, and each PIN row is then
            // checked separately.
            if (featureEnabler.parentalPinEnabled || featureEnabler.purchasePinEnabled) {
                list.add(ValmetroListViewItem.Title(stringsDelegate.getString("security")))

                if (featureEnabler.parentalPinEnabled && !isKidAccount) {
                    // Normalizes the "on" string's case. For example, "ON" or "on" both become
                    // "On"; the "off" string is used as-is.
                    val pinStatusText = if (user.isParentalPinEnabled()) {
                        stringsDelegate.getString("on").lowercase(Locale.ROOT)
                            .replaceFirstChar { it.uppercase(Locale.ROOT) }
                    } else stringsDelegate.getString("off_stb")

                    list.add(
                        ValmetroListViewItem.AppNavigation(
                            stringsDelegate.getString("parental_pin"),
                            actionText = pinStatusText
                        ) {
                            accessPinDialog(true)
                        }
                    )
                }

                if (featureEnabler.purchasePinEnabled) {
                    val pinStatusText = if (user.isPurchasePinEnabled()) {
                        stringsDelegate.getString("on").lowercase(Locale.ROOT)
                            .replaceFirstChar { it.uppercase(Locale.ROOT) }
                    } else stringsDelegate.getString("off_stb")

                    list.add(
                        ValmetroListViewItem.AppNavigation(
                            stringsDelegate.getString("purchase_pin"),
                            actionText = pinStatusText
                        ) {
                            accessPinDialog(false)
                        }
                    )
                }
            }
        }

        // The language row shows the current language and opens the selection screen.
        if (isOptik) {
            list.add(ValmetroListViewItem.Title(stringsDelegate.getString("language")))
            list.add(
                ValmetroListViewItem.AppNavigation(
                    if (isEnglish) stringsDelegate.getString("english")
                    else stringsDelegate.getString("french")
                ) {
                    navigate(NavigationEvent.ToId(R.id.action_to_language_selection, null))
                }
            )
        }

        if (!isKidAccount) {
            list.add(ValmetroListViewItem.Title(stringsDelegate.getString("tutorials_help")))

            list.add(
                ValmetroListViewItem.AppNavigation(
                    stringsDelegate.getString("settings_basics")
                ) {
                    navigate(NavigationEvent.ToId(R.id.action_to_the_basics, null))
                    core.analyticsManager.adobe.states.trackPage(
                        pageSection = PageSection.Settings,
                        pageType = PageType.Admin,
                        subsections = arrayListOf("basics"),
                    )
                }
            )

            list.add(
                ValmetroListViewItem.WebLink(
                    if (isOptik) stringsDelegate.getString("optik_support_text") else stringsDelegate.getString(
                        "pik_support_text"
                    )
                ) {
                    // The support URL is read from the config when the row is tapped, so a config
                    // update after the list was built is still used.
                    navigate(
                        NavigationEvent.ToUrl(
                            if (isEnglish) configJson.value.app_settings.support.en else configJson.value.app_settings.support.fr,
                            "support"
                        )
                    )
                }
            )
        }

        if (!isKidAccount) {
            list.add(ValmetroListViewItem.Title(stringsDelegate.getString("settings_about")))

            list.add(
                ValmetroListViewItem.AppNavigation(
                    stringsDelegate.getString("app_version_info")
                ) {
                    navigate(NavigationEvent.ToId(R.id.action_to_app_info_fragment, null))
                }
            )
        }

        if (user.isLoggedIn() && !isKidAccount) {
            list.add(ValmetroListViewItem.AppNavigation(stringsDelegate.getString("settings_account_info")) {
                navigate(NavigationEvent.ToId(R.id.action_to_account_info_fragment, null))
            })
        }

        if (!isKidAccount) {
            list.add(ValmetroListViewItem.Title(stringsDelegate.getString("legal_privacy")))

            list.add(
                ValmetroListViewItem.WebLink(
                    if (isOptik) stringsDelegate.getString("optik_privacy_text")
                    else stringsDelegate.getString("pik_privacy_text")
                ) {
                    // Same language-based choice as the support link, using the legal URLs.
                    navigate(
                        NavigationEvent.ToUrl(
                            if (isEnglish) configJson.value.app_settings.legal.en else configJson.value.app_settings.legal.fr,
                            "privacy_policy"
                        )
                    )
                }
            )
        }

        // Shows the chosen debug environment, falling back to the PROD environment name when none
        // is set.
        if (appDelegate.isEnvironmentSwitchAllowed()) {
            list.add(ValmetroListViewItem.Title("Debug"))
            list.add(
                ValmetroListViewItem.AppNavigation(
                    "App configs",
                    actionText = appDelegate.debugEnvironment?.environment ?: environmentNameByAppId
                ) {
                    emitVmEvent(SettingsVmEvents.OpenAppDebugConfig)
                }
            )
        }

        // Logout is also hidden during panic, so the user cannot sign out while the service is
        // disrupted.
        if (featureEnabler.userProfilesEnabled &&
            user.isLoggedIn() &&
            !isKidAccount &&
            !isInPanic()
        ) {
            list.add(ValmetroListViewItem.Divider)
            list.add(ValmetroListViewItem.RowAsButton(stringsDelegate.getString("logout")) {
                navigate(NavigationEvent.ToId(R.id.action_logout))
            })
        }

        return list
    }

    /**
     * Reads the current app state; the list does not rebuild by itself when this state changes.
     */
    private fun isInPanic() = appStateProvider.appState.value == AppState.Panic

    /**
     * Does nothing if profiles are disabled or a fetch is already running. Successful results are
     * not handled here; they reach this class through the accounts flow observed in
     * `showUserProfiles`. Failures are reported only when `notifyOnError` is true, so the fetch
     * started from `init` fails silently.
     */
    fun refreshAccounts(notifyOnError: Boolean = false) {
        if (featureEnabler.userProfilesEnabled && fetchAccountsJob?.isActive != true) {
            fetchAccountsJob = viewModelScope.launch {
                userProfileRepository.fetchAccounts().onFailure {
                    if (notifyOnError) {
                        emitError(it)
                    }
                }
            }
        }
    }

    private fun getCurrentAccount() = userProfileRepository.getCurrentAccount()

    /**
     * `postValue` can be called from any thread, but it dispatches the update later, so reading
     * these values right after this call may still show the old ones.
     */
    fun setupAppBarButton() {
        if (featureEnabler.userProfilesEnabled) {
            loginVisibility.postValue(View.GONE)
            editProfileVisibility.postValue(View.VISIBLE)
            editProfileText.postValue(
                if (canEditMultipleAccounts)
                    stringsDelegate.getString("profiles_edit")
                else
                    stringsDelegate.getString("edit_profile")
            )
        } else {
            loginText.postValue(
                if (user.isLoggedIn()) stringsDelegate.getString("logout")
                else stringsDelegate.getString("login")
            )
            // In panic, a logged-in user gets no logout button; a logged-out user still sees
            // login.
            loginVisibility.postValue(
                if (user.isLoggedIn() && isInPanic()) View.GONE else View.VISIBLE
            )
            editProfileVisibility.postValue(View.GONE)
        }
    }

    /**
     * Each account emission refreshes the app bar, since `canEditMultipleAccounts` depends on the
     * account count. `userAccounts` must be assigned before `loadList`, because the profile row
     * reads it.
     */
    private fun showUserProfiles() {
        userProfileRepository.getAccountsObservable().onEach {
            setupAppBarButton()
            userAccounts = it
            loadList()
        }.launchIn(viewModelScope)
    }

    /**
     * The job is created lazily and does not run until whoever receives the event starts it. If
     * the restart is declined and the job is never started, the setting stays as it was. When it
     * runs, it flips the flag and sets the device type to match.
     */
    private fun toggleSoftwarePlayback() {
        if (user.isLoggedIn()) {
            // Capture the job here
            val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
                App.get().softwarePlaybackEnabled = !App.get().softwarePlaybackEnabled
                App.get().currentDeviceType =
                    if (App.get().softwarePlaybackEnabled) "ANDROID_WV3" else DeviceHelper.getDefaultDeviceType()
            }

            // Notify the UI
            emitVmEvent(
                SettingsVmEvents.PromptApplicationRestart(
                    message = stringsDelegate.getString("settings_playback_performance_prompt"),
                    onConfirm = job // Pass the pending job here; it runs only once started
                )
            )
        }
    }

    /**
     * Masters with more than one account choose which profile to edit; everyone else edits their
     * current account directly.
     */
    fun launchEditProfiles() {
        emitVmEvent(
            if (canEditMultipleAccounts)
                SettingsVmEvents.SelectProfilesToEdit
            else
                SettingsVmEvents.EditProfile(getCurrentAccount())
        )
    }

    /**
     * Uses `LiveData.value`, which must be set on the main thread. Both `init` and the flow
     * collection in `viewModelScope` call this.
     */
    fun loadList() {
        _settingsList.value = getListOfMainSettings(user)
    }

}
