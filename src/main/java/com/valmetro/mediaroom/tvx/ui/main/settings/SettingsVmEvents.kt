/*
 * These are events a settings view model sends for its screen to act on, such as showing an alert
 * or error, starting an account or profile flow, or asking for a restart. Because the interface is
 * sealed, when expressions over it can be exhaustive.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import com.valmetro.mediaroom.tvx.profile.data.model.Account

import kotlinx.coroutines.Job

sealed interface SettingsVmEvents {
    data class ShowAlert(val title: String, val message: String) : SettingsVmEvents
    data class ShowError(val message: String) : SettingsVmEvents
    object OpenAppDebugConfig : SettingsVmEvents
    data class PromptApplicationRestart(val message: String, val title: String = "", val onConfirm: Job) : SettingsVmEvents
    object StartAddAccountFlow : SettingsVmEvents
    object SetupKidsNavigation : SettingsVmEvents
    data class LogInToSubAccount(val account: Account) : SettingsVmEvents
    data class EditProfile(val currentAccount: Account) : SettingsVmEvents
    object SelectProfilesToEdit: SettingsVmEvents
}
