/*
 * Immutable snapshot of the profile edit screen: the account being edited, the chosen parental
 * control level with its description, the entered PIN, and flags for the PIN dialog and loading.
 */
package com.valmetro.mediaroom.tvx.profile.ui.edit

import com.valmetro.mediaroom.tvx.profile.data.model.Account

data class ProfileEditUIState(
    val account: Account,
    val selectedParentalControlLevel: String = "",
    val selectedParentalControlLevelDescription: String = "",
    val enteredParentalControlPin : String = "",
    val showPinDialog : Boolean = false,
    val loading: Boolean = false
)
