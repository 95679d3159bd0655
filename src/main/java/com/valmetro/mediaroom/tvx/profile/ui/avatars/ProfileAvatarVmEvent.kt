/*
 * One-off events from the avatar view model to its screen, here a displayable loading-error
 * message.
 */
package com.valmetro.mediaroom.tvx.profile.ui.avatars

sealed class ProfileAvatarVmEvent {

    data class AvatarsLoadingError(val errorMessage: String) : ProfileAvatarVmEvent()
}
