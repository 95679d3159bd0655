/*
 * Builds a transparent top app bar for a profile-creation screen by delegating to
 * ValmetroTopAppBar, with back navigation and a titled create action drawn in its actions slot.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.molecules

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.valmetro.mediaroom.tvx.core.designsystem.component.organisms.ValmetroTopAppBar

/**
 * The caller's modifier goes to the actions content, not the bar, and the bar itself always gets a
 * fresh zero-padding Modifier.
 */
@Composable
fun ProfileCreateTopAppBar(
    title: String,
    actionCreateTitle: String,
    onCreateActionClicked: () -> Unit = {},
    onBackClick: () -> Unit = {},
    modifier: Modifier
) = ValmetroTopAppBar(
    backgroundColor = Color.Transparent,
    onBackClick = { onBackClick() },
    title = title,
    modifier = Modifier.padding(0.dp),
    actionsContent = {
        ProfileCreateScreenTopAppBarActionsContent(
            actionCreateTitle = actionCreateTitle,
            onCreateActionClicked = { onCreateActionClicked() },
            backgroundColor = Color.Transparent,
            modifier = modifier,
        )
    },
)
