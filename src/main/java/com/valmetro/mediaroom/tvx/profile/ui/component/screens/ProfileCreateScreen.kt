/*
 * Renders the profile-creation form and routes user input to the view model, which holds the form
 * state. Each recomposition reads the current UI state and picks a background: the kids gradient
 * for a Kid account type, otherwise the theme background. A top bar with a create action sits
 * above the form content, and all labels are looked up by key through the view model. A coroutine
 * tied to the composition handles one-off view-model events: an error shows a toast and may
 * navigate back, while success calls the success callback.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.screens

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ProfileKidsBackgroundGradientBrush as profileKidsBackgroundGradientBrush
import com.valmetro.mediaroom.tvx.profile.data.model.AccountType
import com.valmetro.mediaroom.tvx.profile.ui.component.molecules.ProfileCreateTopAppBar
import com.valmetro.mediaroom.tvx.profile.ui.component.organisms.ProfileCreateContent
import com.valmetro.mediaroom.tvx.profile.ui.create.ProfileCreateViewModel
import com.valmetro.mediaroom.tvx.profile.ui.create.ProfileCreateVmEvent

@Composable
fun ProfileCreateScreen(
    viewModel: ProfileCreateViewModel,
    onProfileAvatarChangeRequested: () -> Unit,
    onCreateProfileSuccess: () -> Unit,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},

    ) {
    val state = viewModel.uiState.value
    val context = LocalContext.current


    // The background is chosen from the account type in the current state, so it changes only when
    // that type changes in the state.
    val backgroundModifier = if (state.account.type == AccountType.Kid) {
        Modifier.background(profileKidsBackgroundGradientBrush)
    } else {
        Modifier.background(
            MaterialTheme.colors.background
        )
    }



    // The effect is keyed on the context, so collection restarts only if the context changes, and
    // it is cancelled when the screen leaves composition.
    LaunchedEffect(context) {
        viewModel.vmEvents.collect {
            when (it) {
                is ProfileCreateVmEvent.ProfileCreateError -> {
                    Toast.makeText(context, it.errorMessage, Toast.LENGTH_SHORT).show()
                    // The toast is shown first, then back navigation runs only when the event sets
                    // navigateBack.
                    if (it.navigateBack) onBackClick()
                }

                is ProfileCreateVmEvent.ProfileCreateSuccess -> {
                    onCreateProfileSuccess()
                }

            }
        }
    }

    Scaffold { padding ->
        Column(
            modifier = backgroundModifier,
        ) {
            // The caller's modifier goes to both the top bar and the content, and only the content
            // adds the scaffold padding.
            ProfileCreateTopAppBar(
                title = viewModel.getString("add_profile"),
                actionCreateTitle = viewModel.getString("create"),
                onCreateActionClicked = { viewModel.createUserProfile() },
                onBackClick = { onBackClick() },
                modifier = modifier
            )
            ProfileCreateContent(
                state = state,
                changeImageText = viewModel.getString("profiles_change_image"),
                nameFieldText = viewModel.getString("profile_name"),
                kidsProfileTitle = viewModel.getString("kids_profile"),
                kidsProfileDescription = viewModel.getString("kids_profile_description"),
                modifier = modifier.padding(padding),
                onProfileNameChange = { newName -> viewModel.setProfileName(newName) },
                onProfileAvatarChangeRequested = onProfileAvatarChangeRequested,
                onKidsProfileChanged = { isKidsProfile -> viewModel.setIsKidsProfile(isKidsProfile) }
            )
        }

    }

}
