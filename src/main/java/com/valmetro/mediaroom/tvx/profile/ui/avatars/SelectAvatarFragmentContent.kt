/*
 * Wraps the avatar selection screen in the app theme and sends its select, back and skip actions
 * to the owning fragment, which handles all three.
 */
package com.valmetro.mediaroom.tvx.profile.ui.avatars

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroTheme
import com.valmetro.mediaroom.tvx.profile.ui.component.screens.ProfileAvatarSelectionScreen

internal open class SelectAvatarFragmentContent(private val fragment: SelectAvatarFragment, private val state: State<ProfileAvatarSelectionUIState>) {
    @Composable
    operator fun invoke()  {
        ValmetroTheme(true) {
            // The skip lambda reads state.value when the click happens, so it passes whatever
            // default avatar the state holds at that moment, not the one present at composition.
            ProfileAvatarSelectionScreen(
                viewModel = fragment.profileAvatarSelectionViewModel,
                modifier = Modifier,
                onAvatarSelected = {
                        avatar -> fragment.onAvatarSelected(avatar)
                },
                onBackClick = { fragment.onBackClicked() },
                onSkip = {
                    fragment.onAvatarSelectionSkipped(
                        state.value.defaultAvatar
                    )
                }

            )
        }
    }
}
