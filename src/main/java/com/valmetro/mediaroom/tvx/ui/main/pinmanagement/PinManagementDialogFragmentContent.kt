/*
 * Renders the PIN management dialog content as a composable inside the app theme. It reads the
 * fragment's viewModel at composition, so that view model must be available by then.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import androidx.compose.runtime.Composable
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroTheme

internal class PinManagementDialogFragmentContent (private val fragment: PinManagementDialogFragment) {

    @Composable
    operator fun invoke() {

        ValmetroTheme(true) {
            PinManagementDialogContent(fragment.viewModel)
        }
    }
}
