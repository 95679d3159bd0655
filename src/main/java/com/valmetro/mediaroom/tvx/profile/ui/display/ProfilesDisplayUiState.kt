/*
 * Immutable screen snapshot; defaults give no profiles, no loading and empty texts until copies
 * replace them.
 */
package com.valmetro.mediaroom.tvx.profile.ui.display

import com.valmetro.mediaroom.tvx.profile.ui.model.ProfileUiItems

data class ProfilesDisplayUiState(
    val profiles: List<ProfileUiItems> = emptyList(),
    val loading: Boolean = false,
    val addProfileTitle: String = "",
    val adminTitle: String = "",
    val bottomString: String = "",
)
