/*
 * Draws a green, rounded login button with a one-line centered label and, while loading, a white
 * spinner at its right end.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.login.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroDarkGreen

/**
 * onClick is passed to the button unchanged, whatever isLoading is.
 */
@Composable
fun LoginButton(
    text: String,
    isLoading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Kept as a value because the spinner size is derived from it: 50dp minus 16dp gives a 34dp
    // spinner, leaving 8dp above and below.
    val buttonHeight = 50.dp
    Button(
        modifier = modifier.height(buttonHeight).testTag("loginButton"),
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(backgroundColor = ValmetroDarkGreen),
        shape = RoundedCornerShape(10.dp)
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.fillMaxWidth()
        ) {
            // The 48dp padding is applied to both sides, so the label stays centered yet clears
            // the 34dp spinner on the right. Long text is cut to one line with an ellipsis.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 48.dp, vertical = 0.dp),
                text = text,
                color = Color.White,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.button
            )
            if (isLoading) {
                // Drawn after the Text, so it sits above it in the Box. CenterEnd pins it to the
                // right edge.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(buttonHeight - 16.dp)
                        .align(Alignment.CenterEnd)
                        .testTag("loginProgressIndicator"),
                    color = Color.White,
                    strokeWidth = 3.dp
                )
            }
        }
    }
}
