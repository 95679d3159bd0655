/*
 * Immutable screen state holding the selected and prior parental level, account type, PIN-dialog
 * visibility and a loading flag.
 */
package com.valmetro.mediaroom.tvx.profile.ui.edit

import com.valmetro.mediaroom.tvx.profile.data.model.AccountType

data class ProfileParentalControlsUIState(
    val pcLevel: Int = 0,
    val previousPcLevel: Int = 0,
    val accountType: AccountType = AccountType.Standard,
    val showPinDialog: Boolean = false,
    val loading: Boolean = false
)
