/*
 * Provides the view model's strings through LocalStrings and then renders the scaffold, so
 * composables beneath it that read LocalStrings get that value.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import com.valmetro.mediaroom.tvx.compose.LocalStrings

internal class LocalizedContent(
    private val f: LoginFragment
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        CompositionLocalProvider(LocalStrings provides f.loginViewModel.strings) {
            ScaffoldContent(f)()
        }
    }
}
