/*
 * Builds the profile display screen for a fragment from its view model. UI state is read as
 * Compose state, and clicks go back out as navigation or view-model calls. When the view model is
 * editable, tapping a profile opens the edit screen with that profile in a bundle. Otherwise the
 * tap switches to that profile.
 */
package com.valmetro.mediaroom.tvx.profile.ui.display

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController
import com.valmetro.mediaroom.tvx.compose.LocalLanguage
import com.valmetro.mediaroom.tvx.profile.ui.R
import com.valmetro.mediaroom.tvx.profile.ui.component.screens.ProfileDisplayScreen

@Composable
internal fun ProfileDisplayFragment.ProfileDisplayCompositionContent(view: ComposeView) {
    // Each new value from the view model's state flow recomposes the screen with fresh titles,
    // profiles and loading flag.
    val uiState by profilesViewModel.uiState.collectAsState()
    val title = profilesViewModel.getTitle()
    // The view model's language is exposed to everything inside the screen through LocalLanguage.
    CompositionLocalProvider(LocalLanguage provides profilesViewModel.language) {
        ProfileDisplayScreen(
            title = title,
            addProfileTitle = uiState.addProfileTitle,
            adminTitle = uiState.adminTitle,
            profiles = uiState.profiles,
            manageProfilesEnabled = profilesViewModel.editable,
            loading = uiState.loading,
            onAddProfileIconClicked = {
                view.findNavController()
                    .navigate(R.id.action_profileDisplayFragment_to_createProfileFragment)
            },
            onProfileIconClicked = {
                if (profilesViewModel.editable) {
                    view.findNavController()
                        .navigate(
                            R.id.action_profileDisplayFragment_to_editProfileFragment,
                            Bundle().apply {
                                // The edit destination has to read the profile back under this
                                // same key, and the clicked profile must be Parcelable for
                                // putParcelable.
                                putParcelable(
                                    "user_profile_account",
                                    it,
                                )
                            },
                        )
                } else {
                    // In non-editable mode, the tap is handed to the view model and no navigation
                    // happens here.
                    profilesViewModel.switchProfile(it)
                }
            },
            onBackClicked = {
                onBackClicked()
            },
            bottomString = uiState.bottomString,
            showDoneButton = profilesViewModel.editable,
        )
    }
}
