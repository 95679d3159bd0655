/*
 * Draws a pill-shaped Material button with a centered label in the theme's onSecondary color over
 * its secondary color. The caller's modifier comes first, and 6dp of vertical padding is added
 * after it.
 */
package com.valmetro.mediaroom.tvx.core.designsystem.component.atoms

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * onClick defaults to a no-op, so the button can be shown without any click handling.
 */
@Composable
fun RoundedButton(
    text: String, modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    val verticalPaddingDp = 6.dp
    val textMinHeightDp = 20.dp
    // Compose caps a corner radius at half the shorter side, so the 48dp radius gives round ends
    // on buttons under 96dp tall.
    val shape = RoundedCornerShape(48.dp)
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.secondary
    )

    Button(
        onClick = onClick,
        modifier = modifier
            .padding(
                top = verticalPaddingDp,
                bottom = verticalPaddingDp
            ),
        shape = shape,
        colors = colors,
    ) {
        Text(
            text = text,
            // The label fills the button's width with a minimum height
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(
                    minHeight = textMinHeightDp
                ),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2.plus(TextStyle(color = MaterialTheme.colors.onSecondary))
        )
    }
}
