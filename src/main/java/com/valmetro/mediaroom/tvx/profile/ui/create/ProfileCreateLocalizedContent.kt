/*
 * Provides the view model's language as LocalLanguage, then composes the themed screen, so
 * composables nested inside read that language.
 */
package com.valmetro.mediaroom.tvx.profile.ui.create

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import com.valmetro.mediaroom.tvx.compose.LocalLanguage

internal class ProfileCreateLocalizedContent(
    private val fragment: ProfileCreateFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The themed wrapper is created on each composition of this block and invoked at once.
        CompositionLocalProvider(
            LocalLanguage provides fragment.profileCreateViewModel.language,
            content = { ProfileCreateThemedContent(fragment)() }
        )
    }
}
