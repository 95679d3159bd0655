/*
 * Holds a reusable composable lambda, receiving AnimatedVisibilityScope, whose content is just an
 * ImageTag.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.organisms

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import com.valmetro.mediaroom.tvx.profile.ui.component.atoms.ImageTag

internal val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
    ImageTag()
}
