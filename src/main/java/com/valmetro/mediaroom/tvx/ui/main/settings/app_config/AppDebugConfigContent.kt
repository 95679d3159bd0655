/*
 * Composes the debug configuration page inside the app theme and wires it to the fragment's view
 * model.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.app_config

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.findNavController

import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroTheme

internal class AppDebugConfigContent(
    private val fragment: AppDebugConfigFragment,
    private val view: ComposeView,
) {
    @Composable
    operator fun invoke() {
        ValmetroTheme(true) {
            // The back callback looks up the NavController from the ComposeView only when clicked,
            // then navigates up.
            AppDebugConfigPage(
                fragment.viewModel,
                { view.findNavController().navigateUp() }
            )
        }
    }
}
