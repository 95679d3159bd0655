/*
 * Builds the profile creation screen from the fragment's view model and wires avatar change,
 * creation success and back clicks to small action objects that each call one fragment handler.
 */
package com.valmetro.mediaroom.tvx.profile.ui.create

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.valmetro.mediaroom.tvx.profile.ui.component.screens.ProfileCreateScreen

internal class ProfileCreateScreenContent(
    private val fragment: ProfileCreateFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // New action instances are made on each composition; Modifier is the empty default, so the
        // screen adds no outer layout changes.
        ProfileCreateScreen(
            viewModel = fragment.profileCreateViewModel,
            onProfileAvatarChangeRequested = ProfileCreateAvatarChangeAction(fragment),
            onCreateProfileSuccess = ProfileCreateSuccessAction(fragment),
            modifier = Modifier,
            onBackClick = ProfileCreateBackAction(fragment)
        )
    }
}
