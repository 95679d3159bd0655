/*
 * Immutable snapshot of the avatar picker screen: offered avatars, the preselected default,
 * whether skipping is allowed, and loading status.
 */
package com.valmetro.mediaroom.tvx.profile.ui.avatars

import com.valmetro.mediaroom.tvx.profile.data.model.Avatar

data class ProfileAvatarSelectionUIState(
    val avatarsList: List<Avatar> = emptyList(),
    val defaultAvatar: Avatar? = Avatar("", "", "", "", false, false),
    val showSkipAction: Boolean = true,
    val loading: Boolean = false
)
