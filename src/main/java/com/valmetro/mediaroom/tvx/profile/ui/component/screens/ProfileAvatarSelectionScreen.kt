/*
 * Shows an avatar picker driven by a ProfileAvatarSelectionViewModel: a top bar with a localized
 * title and an optional skip action, a grid of avatars, and a progress indicator while loading.
 * View-model events are collected while the screen is composed, and load errors appear as short
 * toasts. Selection, back and skip go straight to the caller's callbacks.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.screens

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.valmetro.mediaroom.tvx.core.designsystem.component.atoms.ProgressIndicator
import com.valmetro.mediaroom.tvx.profile.data.model.Avatar
import com.valmetro.mediaroom.tvx.profile.ui.avatars.ProfileAvatarSelectionViewModel
import com.valmetro.mediaroom.tvx.profile.ui.avatars.ProfileAvatarVmEvent
import com.valmetro.mediaroom.tvx.profile.ui.component.molecules.ProfileAvatarSelectionTopAppBar
import com.valmetro.mediaroom.tvx.profile.ui.component.organisms.ProfileAvatarGrid

/**
 * This screen displays an avatar selection screen whose state is managed by a [ProfileAvatarSelectionViewModel]
 *
 * @param modifier Modifier to be applied to the screen
 * @param viewModel [ProfileAvatarSelectionViewModel] which manages the data that will be displayed on the screen
 */
@Composable
fun ProfileAvatarSelectionScreen(
    viewModel: ProfileAvatarSelectionViewModel,
    modifier: Modifier = Modifier,
    onAvatarSelected: (Avatar) -> Unit = {},
    onBackClick: () -> Unit = {},
    onSkip: () -> Unit = {}
) {
    // Skip visibility, the avatar list and the loading flag all come from this one state value.
    val vmState = viewModel.uiState.value
    val context = LocalContext.current

    // Keyed on the context, so collection restarts only when the context changes and stops when
    // the screen leaves composition.
    LaunchedEffect(context) {
        viewModel.vmEvents.collect { vmEvent ->
            when (vmEvent) {
                is ProfileAvatarVmEvent.AvatarsLoadingError -> Toast.makeText(
                    context,
                    vmEvent.errorMessage,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // The caller's modifier goes to the top bar, the grid and the indicator, not to the Scaffold.
    Scaffold(
        topBar = {
            ProfileAvatarSelectionTopAppBar(
                title = viewModel.getString("profiles_choose_image"),
                showSkipAction = vmState.showSkipAction,
                skipButtonTitle = viewModel.getString("skip"),
                onSkip = onSkip,
                onBackClick = onBackClick,
                modifier = modifier
            )
        }
    ) { paddingValues ->
        ProfileAvatarGrid(
            avatars = vmState.avatarsList,
            modifier = modifier.padding(paddingValues),
            onAvatarClick = onAvatarSelected
        )

        // The indicator comes after the grid in the same content, so it fills the screen over the
        // avatars until loading is false.
        if (vmState.loading) {
            ProgressIndicator(
                modifier = modifier.fillMaxSize()
            )
        }
    }

}
