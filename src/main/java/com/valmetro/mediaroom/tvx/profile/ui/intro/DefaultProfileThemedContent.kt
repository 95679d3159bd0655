/*
 * Shows the default-profile dialog inside the app theme. Its four texts come from the fragment's
 * view model state, one action navigates to profile selection and the other pops the back stack.
 */
package com.valmetro.mediaroom.tvx.profile.ui.intro

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.fragment.findNavController

import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroTheme
import com.valmetro.mediaroom.tvx.profile.ui.R
import com.valmetro.mediaroom.tvx.profile.ui.component.screens.DefaultProfileDialog

internal class DefaultProfileThemedContent(private val fragment: DefaultProfileFragment) {
    @Composable
    operator fun invoke() {
        // collectAsState subscribes to the StateFlow, so the dialog recomposes whenever the view
        // model publishes new texts.
        val uiState = fragment.defaultProfileViewModel.data.collectAsState()

        ValmetroTheme(true) {
            DefaultProfileDialog(
                uiState.value.defaultProfileDescription,
                uiState.value.defaultProfileTitle,
                uiState.value.dismissTitle,
                uiState.value.editProfilesTitle,
                { fragment.findNavController().navigate(R.id.to_select_profile) },
                { fragment.findNavController().popBackStack() },
            )
        }
    }
}
