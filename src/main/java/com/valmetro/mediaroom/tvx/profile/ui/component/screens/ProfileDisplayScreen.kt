/*
 * Lays out the profile tiles under a top bar, with a caption beneath them and a progress overlay
 * while loading. All data arrives as parameters and every tap leaves through the callbacks.
 * manageProfilesEnabled only switches the tiles into editable mode.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valmetro.mediaroom.tvx.core.designsystem.component.atoms.ProgressIndicator
import com.valmetro.mediaroom.tvx.core.designsystem.component.organisms.ValmetroTopAppBar
import com.valmetro.mediaroom.tvx.profile.data.model.Account
import com.valmetro.mediaroom.tvx.profile.ui.component.organisms.ProfileAvatarTiles
import com.valmetro.mediaroom.tvx.profile.ui.model.ProfileUiItems

/**
 * Who's watching, or the profile list to edit when manageProfilesEnabled. The top bar's close
 * button shows only with showDoneButton; the caption below the tiles is bottomString.
 */
@Composable
fun ProfileDisplayScreen(
    title: String,
    addProfileTitle: String,
    adminTitle: String,
    profiles: List<ProfileUiItems>,
    manageProfilesEnabled: Boolean,
    loading: Boolean,
    onAddProfileIconClicked: () -> Unit,
    onProfileIconClicked: (Account) -> Unit,
    onBackClicked: () -> Unit,
    bottomString: String,
    showDoneButton: Boolean,
) {
    // The top bar's back button is driven by showDoneButton, and its click goes to onBackClicked.
    Scaffold(
        topBar = {
            ValmetroTopAppBar(
                title = title,
                showBackBtn = showDoneButton,
                onBackClick = onBackClicked,
            )
        },
        backgroundColor = MaterialTheme.colors.background,
    ) { paddingValues ->
        Column(Modifier.padding(paddingValues).padding(top = 24.dp)) {
            // weight(1f) gives the tiles all the height left after the caption, keeping the
            // caption at the bottom.
            ProfileAvatarTiles(
                accounts = profiles,
                addProfileTitle = addProfileTitle,
                adminTitle = adminTitle,
                modifier = Modifier.weight(1f),
                editable = manageProfilesEnabled,
                profileClickedEvent = onProfileIconClicked,
                profileAddEvent = onAddProfileIconClicked,
            )
            // The caption text is centred across the full width with 16dp padding.
            Text(
                text = bottomString,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption,
                color = MaterialTheme.colors.onSurface,
            )
        }
        // Drawn after the column, so the indicator fills the area on top of the tiles, which stay
        // composed underneath.
        if (loading) ProgressIndicator(Modifier.fillMaxSize())
    }
}
