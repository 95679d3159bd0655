/*
 * Renders a rounded card that wraps DefaultProfileLayout over the kids gradient background. The
 * text strings and click callbacks pass straight through, and the dialog keeps no state of its
 * own. Edit and dismiss taps reach the caller only through the two callbacks.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ProfileKidsBackgroundGradientBrush as profileKidsBackgroundGradientBrush
import com.valmetro.mediaroom.tvx.profile.ui.component.organisms.DefaultProfileLayout

@Composable
fun DefaultProfileDialog(
    defaultProfileDescription: String,
    defaultProfileTitle: String,
    dismissTitle: String,
    editProfilesTitle: String,
    editClickEvent: () -> Unit,
    dismissClickEvent: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The transparent card colour lets the inner Box's gradient show through, while the 10 dp
    // rounded shape clips its corners.
    Card(
        shape = RoundedCornerShape(10.dp),
        backgroundColor = Color.Transparent
    ) {
        // The gradient is chained onto the caller's modifier, so any size or padding the caller
        // sets also shapes the background area.
        Box(
            modifier = modifier.background(
                profileKidsBackgroundGradientBrush
            )
        ) {
            // The same caller modifier is handed to the layout too, so its settings apply to both
            // the box and the layout.
            DefaultProfileLayout(
                defaultProfileDescription,
                defaultProfileTitle,
                dismissTitle,
                editProfilesTitle,
                editClickEvent,
                dismissClickEvent,
                modifier
            )
        }
    }
}
