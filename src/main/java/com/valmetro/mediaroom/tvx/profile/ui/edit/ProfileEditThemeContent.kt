/*
 * Holds the fragment's Compose content: the profile edit screen inside the app theme. The screen
 * reads its state from the fragment's view model, and avatar-change and back requests go back to
 * fragment methods.
 */
package com.valmetro.mediaroom.tvx.profile.ui.edit

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroTheme
import com.valmetro.mediaroom.tvx.profile.ui.component.screens.ProfileEditScreen

internal class ProfileEditThemeContent(
    private val fragment: ProfileEditFragment
) {
    @Composable
    fun Content() {
        ValmetroTheme(true) {
            ProfileEditScreen(
                viewModel = fragment.profileEditViewModel,
                modifier = Modifier,
                onProfileAvatarChangeRequested = { fragment.onAvatarChangeRequested() },
                onBackClick = { fragment.onBackClicked() }
            )
        }
    }
}
