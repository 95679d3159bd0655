/*
 * Builds the Compose content for PanicMessageFragment. It wraps PanicMessageScreen in
 * ValmetroTheme and provides the fragment's strings through LocalStrings. On a tablet the screen
 * gets a fixed 1000 by 1000 dp box and no back button. Otherwise it fills the available space and
 * shows a back button that navigates up.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.panic

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.navigation.findNavController

import com.valmetro.mediaroom.tvx.compose.LocalStrings as localStrings
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroTheme

class PanicMessageFragmentContent(
    private val fragment: PanicMessageFragment,
    private val isTablet: Boolean,
    private val view: ComposeView
) {

    /**
     * As an operator, an instance can be called like a composable function.
     */
    @Composable
    operator fun invoke() {
        ValmetroTheme(true) {
            CompositionLocalProvider(
                localStrings provides fragment.strings,
            ) {
                val modifier = if (isTablet) {
                    Modifier
                        .width(1000.dp)
                        .height(1000.dp)
                } else {
                    Modifier.fillMaxSize()
                }

                PanicMessageScreen(
                    modifier = modifier,
                    showBackButton = !isTablet,
                    navigateUp = {
                        view.findNavController().navigateUp()
                    }
                )
            }
        }
    }
}
