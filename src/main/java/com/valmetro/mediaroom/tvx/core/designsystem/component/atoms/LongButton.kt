/*
 * Draws a full-width, square-cornered button with a one-line label that ends in an ellipsis when
 * it is too long. The text color, text style and button colors default to theme values and can
 * each be overridden.
 */
package com.valmetro.mediaroom.tvx.core.designsystem.component.atoms

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun LongButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textColor: Color = MaterialTheme.colors.onSecondary,
    textStyle: TextStyle = MaterialTheme.typography.button,
    colors: ButtonColors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.secondaryVariant)
) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        colors = colors,
        shape = RectangleShape
    ) {
        Text(
            text = text,
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle
        )
    }
}
