/*
 * Closed set of one-off outcomes a profile edit view model can emit to its screen. The plain
 * objects carry no data, while the data classes carry the level, account or text the receiver
 * needs to act.
 */
package com.valmetro.mediaroom.tvx.profile.ui.edit

import com.valmetro.mediaroom.tvx.profile.data.model.Account

sealed class ProfileEditVmEvent {
    object RestartFlow: ProfileEditVmEvent()

    object OpenWhoWatchingScreen: ProfileEditVmEvent()

    object NavigateBack: ProfileEditVmEvent()

    object OpenSettingsScreen: ProfileEditVmEvent()

    data class OpenParentalControls(val selectedParentalControlLevel: String): ProfileEditVmEvent()

    data class ProfileUpdateSuccess(val createdAccount: Account) : ProfileEditVmEvent()

    data class ProfileUpdateAlert(
        val alertTitle: String,
        val alertMessage: String
    ): ProfileEditVmEvent()

    /**
     * Unlike ProfileUpdateAlert, this carries only a message and no title.
     */
    data class ProfileUpdateError(val errorMessage: String): ProfileEditVmEvent()

    object ParentalPinUpdated : ProfileEditVmEvent()
}
