/*
 * Shows a text string followed by a space and an icon inside one centered Text, so the icon flows
 * and wraps with the words. The string marks an inline slot, and a map under the same id supplies
 * a placeholder sized iconSize by iconSize that draws the drawable. The icon is tinted with the
 * text color.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.login.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

@Composable
fun TextWithEndIcon(
    text: String,
    @DrawableRes iconResId: Int,
    iconSize: TextUnit,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
    iconAlign: PlaceholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
) {
    // The string's slot and the map key must use this same id, or Text cannot match the icon to
    // its slot.
    val iconInlineId = "endIconInlineContentId"
    val annotatedString = buildAnnotatedString {
        append(text)
        // The space keeps the icon from touching the last character of the text.
        append(" ")
        appendInlineContent(iconInlineId)
    }

    // Because the placeholder size is a TextUnit, an sp or em value scales the icon with the font;
    // iconAlign sets where it sits vertically within the line.
    val inlineContent = mapOf(
        Pair(
            iconInlineId,
            InlineTextContent(
                Placeholder(width = iconSize, height = iconSize, placeholderVerticalAlign = iconAlign)
            ) {
                Icon(
                    painter = painterResource(id = iconResId),
                    contentDescription = "",
                    tint = color,
                )
            }
        )
    )

    // TextAlign.Center centers every line, icon included, within the width that the modifier
    // gives.
    Text(
        text = annotatedString,
        modifier = modifier,
        color = color,
        textAlign = TextAlign.Center,
        inlineContent = inlineContent,
        style = style
    )
}
