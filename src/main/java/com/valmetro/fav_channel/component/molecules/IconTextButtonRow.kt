/*
 * Draws a full-width clickable row holding a white vector icon and a one-line white title, and a
 * tap on the row or on the icon calls the same onClick. The caller's modifier is extended with
 * full width and the click handling, and drawable is a resource id loaded as an ImageVector.
 */
package com.valmetro.fav_channel.component.molecules

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ProfileSettingTextSize as profileSettingTextSize
import com.valmetro.mediaroom.tvx.core.designsystem.theme.White as white

@Composable
fun IconTextButtonRow(
    verticalAlignment: Alignment.Vertical,
    modifier: Modifier,
    title: String,
    drawable: Int,
    onClick: () -> Unit
) {
    val interactionSource = MutableInteractionSource()
    // The caller's modifier comes first, so its settings apply before full width and the bounded
    // ripple.
    Row(modifier = modifier
        .fillMaxWidth()
        .clickable(interactionSource = interactionSource, indication = ripple(bounded = true), onClick = { onClick() }), verticalAlignment = verticalAlignment) {
        // The icon keeps its own click target, which still forwards to onClick.
        IconButton(onClick = { onClick() }) {
            Icon(
                imageVector = ImageVector.vectorResource(id = drawable),
                contentDescription = "",
                tint = Color.White,
            )
        }

        // subtitle1 is kept except that size and weight are overridden, and long titles end in an
        // ellipsis.
        Text(
            title,
            color = white,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.subtitle1.plus(TextStyle(fontSize = profileSettingTextSize, fontWeight = FontWeight.Normal))
        )
    }
}
