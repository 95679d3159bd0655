/*
 * Compose content for the parental controls screen, held as a callable object. Invoking it wraps
 * the screen in ValmetroTheme, takes the view model from the fragment, and sends back and rating
 * callbacks to that fragment's handlers.
 */
package com.valmetro.mediaroom.tvx.profile.ui.edit

import androidx.compose.runtime.Composable

import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroTheme
import com.valmetro.mediaroom.tvx.profile.ui.component.screens.ProfileParentalControlsScreen

class ProfileParentalControlsThemeContent(val fragment: ProfileParentalControlsFragment) :
    @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        ValmetroTheme(true) {
            // The view model is read from the fragment each time this runs, and the lambdas call
            // the fragment only when the screen fires them.
            ProfileParentalControlsScreen(
                viewModel = fragment.profilePCViewModel,
                onBackClick = { fragment.onBackClicked() },
                onParentalRatingSelected = { parentalControlLevel, parentalPin ->
                    fragment.onParentalRatingSelected(parentalControlLevel, parentalPin)
                }
            )
        }
    }
}
