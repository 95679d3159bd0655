/*
 * Holds the four dialog texts, each empty until the view model fills it.
 */
package com.valmetro.mediaroom.tvx.profile.ui.intro

data class DefaultProfileUiState(
    val defaultProfileDescription: String = "",
    val defaultProfileTitle: String = "",
    val dismissTitle: String = "",
    val editProfilesTitle: String ="",
)
