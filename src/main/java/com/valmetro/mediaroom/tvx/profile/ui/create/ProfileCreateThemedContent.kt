package com.valmetro.mediaroom.tvx.profile.ui.create

import androidx.compose.runtime.Composable

import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroTheme

/**
 * Middle layer: wraps the screen content in ValmetroTheme with the dark theme.
 */
internal class ProfileCreateThemedContent(
    private val fragment: ProfileCreateFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ValmetroTheme(
            darkTheme = true,
            content = { ProfileCreateScreenContent(fragment)() }
        )
    }
}
