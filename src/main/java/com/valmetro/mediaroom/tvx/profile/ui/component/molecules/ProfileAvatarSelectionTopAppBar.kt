/*
 * Wraps ValmetroTopAppBar, filling its actions slot with the skip-action content and passing fixed
 * title and actions weights of 0.6f and 0.2f.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.molecules

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valmetro.mediaroom.tvx.core.designsystem.component.organisms.ValmetroTopAppBar

/**
 * Both callbacks default to no-ops and are forwarded inside fresh lambdas. The caller's modifier
 * styles only the bar, and the actions content always gets a plain Modifier.
 */
@Composable
internal fun ProfileAvatarSelectionTopAppBar(
    title: String,
    showSkipAction: Boolean,
    skipButtonTitle: String,
    modifier: Modifier = Modifier,
    onSkip: () -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    ValmetroTopAppBar(
        title = title,
        modifier = modifier,
        actionsContent = {
            ProfileAvatarSelectionTopAppBarActionsContent(
                showSkipAction = showSkipAction,
                skipButtonTitle = skipButtonTitle,
                modifier = Modifier,
                onSkip = { onSkip() },
            )
        },
        titleWeight = 0.6f,
        actionsWeight = 0.2f,
        onBackClick = { onBackClick() },
    )
}
