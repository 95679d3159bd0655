/*
 * Draws a flat, untitled top bar in the theme background color. Its back button is hidden on the
 * first login and otherwise calls the fragment's back action.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.valmetro.mediaroom.tvx.core.designsystem.component.organisms.ValmetroTopAppBar

internal class TopAppBarContent(
    private val f: LoginFragment
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        ValmetroTopAppBar(title = "",
            showBackBtn = f.isFirstLogin().not(),
            backgroundColor = MaterialTheme.colors.background,
            elevation = 0.dp,
            onBackClick = TopAppBarBackHandler(f)
        )
    }
}
