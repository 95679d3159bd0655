/*
 * Draws a full-width, 46dp-tall rectangular button filled with the theme's secondaryVariant color,
 * with the caller's label at the start and a tinted right-arrow icon at the end; the click handler
 * is passed straight to the button.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.designsystem.theme.LightGrayB0

@Composable
fun ShowtimeButton(text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(46.dp),
        shape = RectangleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.colors.secondaryVariant
        )
    ) {
        // The row fills the button's content area, and SpaceBetween pins the label to the start
        // and the arrow to the end, with both centered vertically.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Limited to one line with an ellipsis, so a long label is cut off rather than
            // wrapping inside the fixed 46dp height.
            Text(
                text = text,
                color = MaterialTheme.colors.onSecondary,
                style = MaterialTheme.typography.button,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // Draw Arrow
            Icon(
                painter = painterResource(id = R.drawable.ic_arow_right),
                contentDescription = null,
                tint = LightGrayB0,
            )
        }
    }
}
