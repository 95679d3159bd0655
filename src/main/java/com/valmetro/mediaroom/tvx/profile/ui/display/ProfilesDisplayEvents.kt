/*
 * One-shot screen outcomes: an error text to show, or a successful sub-account login.
 */
package com.valmetro.mediaroom.tvx.profile.ui.display

sealed class ProfilesDisplayEvents {
    data class Error(val errorMessage: String) : ProfilesDisplayEvents()
    object SubAccountLoginSuccess : ProfilesDisplayEvents()
}
