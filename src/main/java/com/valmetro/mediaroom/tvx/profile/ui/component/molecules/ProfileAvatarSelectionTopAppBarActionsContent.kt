/*
 * Draws the optional skip button for a top app bar. When showSkipAction is false it emits nothing
 * at all, and when it is true a click calls onSkip.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.molecules

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

import com.valmetro.mediaroom.tvx.core.designsystem.theme.LightGrayB0 as lightGrayB0
import com.valmetro.mediaroom.tvx.core.designsystem.theme.TopAppBarBackground as topAppBarBackground

@Composable
fun ProfileAvatarSelectionTopAppBarActionsContent(
    showSkipAction: Boolean,
    skipButtonTitle: String,
    modifier: Modifier = Modifier,
    onSkip: () -> Unit = {}
) {
    if (showSkipAction) {
        // The button's background is set to the top app bar background colour.
        Button(
            onClick = onSkip,
            colors = ButtonDefaults.buttonColors(backgroundColor = topAppBarBackground),
        ) {
            // The caller's modifier goes on the Text inside the button, not on the Button itself.
            // The text fills the button's width, so the centred title spans all of it.
            Text(
                modifier = modifier.fillMaxWidth(),
                text = skipButtonTitle,
                style = MaterialTheme.typography.body2 + TextStyle(color = lightGrayB0),
                textAlign = TextAlign.Center,
            )
        }
    }
}
