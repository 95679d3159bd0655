/*
 * Renders a static service-status screen built with Jetpack Compose. A Scaffold shows a top app
 * bar whose back button appears only when showBackButton is true and calls navigateUp when tapped.
 * Below it, a short disruption headline and a longer explanation are stacked. All visible text is
 * looked up by key from the StringsDelegate provided through LocalStrings.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.panic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.valmetro.mediaroom.tvx.compose.LocalStrings
import com.valmetro.mediaroom.tvx.core.designsystem.component.organisms.ValmetroTopAppBar
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.ui.main.settings.compose.PanicStatusMessage

/**
 * Represents the Panic Message Screen UI.
 *
 * @param navigateUp a function which navigates to the previous screen.
 * @param modifier modifier
 */
@Composable
fun PanicMessageScreen(
    modifier: Modifier,
    showBackButton : Boolean,
    navigateUp: () -> Unit,
) {

    // The delegate is read once per composition and reused for the title, headline and body keys.
    val delegate: StringsDelegate = LocalStrings.current

    Scaffold(
        modifier = modifier,
        topBar = {
            ValmetroTopAppBar(
                title = delegate.getString("service_status"),
                showBackBtn = showBackButton,
                onBackClick = navigateUp
            )
        }
    ) {
        // padding(it) applies the Scaffold's content padding so the body starts below the top app
        // bar rather than under it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(it)
        ) {

            // The 16dp inset plus Top/Start arrangement pins both texts to the upper-left, leaving
            // the rest of the Box empty.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The 4dp and 20dp spacers set the gaps above and below the headline.
                Spacer(modifier = Modifier.height(4.dp))
                // The headline uses onBackground while the body below uses onSurface; both use
                // body1.
                PanicStatusMessage(
                    statusMessage = delegate.getString("temporary_service_disruption"),
                    color = MaterialTheme.colors.onBackground,
                    typography = MaterialTheme.typography.body1,
                )
                Spacer(modifier = Modifier.height(20.dp))
                Text(
                    text = delegate.getString("service_status_body"),
                    color = MaterialTheme.colors.onSurface,
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    }
}
