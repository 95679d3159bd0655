/*
 * Defines the one-shot profile-creation events: success carrying the created account, or an error
 * message with a back-navigation flag.
 */
package com.valmetro.mediaroom.tvx.profile.ui.create

import com.valmetro.mediaroom.tvx.profile.data.model.Account

sealed class ProfileCreateVmEvent {
    data class ProfileCreateSuccess(val createdAccount: Account) : ProfileCreateVmEvent()

    data class ProfileCreateError(val errorMessage: String, val navigateBack: Boolean = false) :
        ProfileCreateVmEvent()
}
