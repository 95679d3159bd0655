/*
 * Applies the app theme with dark mode forced on, then renders the localized content, so theme
 * colors are in place for the scaffold below.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.compose.runtime.Composable

import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroTheme

internal class ThemeContent(
    private val f: LoginFragment,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        ValmetroTheme(darkTheme = true) {
            LocalizedContent(f)()
        }
    }
}
