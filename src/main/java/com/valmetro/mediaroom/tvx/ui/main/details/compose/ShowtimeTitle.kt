/*
 * Shows a showtime title followed by up to three optional status icons (out-of-home, restart,
 * unsubscribed) placed inline in the text. Each icon is registered under a string key in an
 * inline-content map. The annotated string adds a key only when its flag is set, and Text draws
 * the matching Icon in that spot. A key in the string and in the map must be spelled the same, or
 * no icon appears there. All icons share one square placeholder sized by iconsSize.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.compose

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.valmetro.mediaroom.tvx.R

@Composable
internal fun ShowtimeTitle(
    title: String,
    showOutOfHomeIcon: Boolean,
    showRestartIcon: Boolean,
    showUnsubscribedIcon: Boolean,
    modifier: Modifier = Modifier,
    iconsSize: TextUnit = 13.sp
) {
    // All inline icons share the same square placeholder
    val placeholder = Placeholder(
        width = iconsSize,
        height = iconsSize,
        placeholderVerticalAlign = PlaceholderVerticalAlign.Center
    )
    // The map is built whatever the flags are; an entry whose key is never added to the string is
    // not drawn.
    val inlineContentMap = mapOf(
        "outOfHomeIconId" to InlineTextContent(placeholder) {
            Icon(
                painter = painterResource(id = R.drawable.ic_out_of_home),
                contentDescription = stringResource(id = R.string.details_out_of_home),
                tint = MaterialTheme.colors.onBackground
            )
        },
        "restartIconId" to InlineTextContent(placeholder) {
            Icon(
                painter = painterResource(id = R.drawable.ic_restart),
                contentDescription = stringResource(id = R.string.details_restart),
                tint = MaterialTheme.colors.onBackground
            )
        },
        "unsubscribedIcon" to InlineTextContent(placeholder) {
            Icon(
                painter = painterResource(id = R.drawable.ic_unsubscribed),
                contentDescription = stringResource(id = R.string.details_unsubscribed),
                tint = MaterialTheme.colors.onBackground
            )
        }
    )

    val text = buildAnnotatedString {
        append(title)
        // With this trailing space, and the leading space each icon adds, a title with one icon
        // ends with two spaces before the icon; with no flags set the title just ends in one
        // space.
        append(" ")

        // Icons always appear in this order: out-of-home, restart, unsubscribed.
        if (showOutOfHomeIcon) {
            append(" ")
            appendInlineContent("outOfHomeIconId")
        }
        if (showRestartIcon) {
            append(" ")
            appendInlineContent("restartIconId")
        }
        if (showUnsubscribedIcon) {
            append(" ")
            appendInlineContent("unsubscribedIcon")
        }
    }
    // With two lines and an ellipsis, a title long enough to fill both lines can push the trailing
    // icons out of view.
    Text(
        text = text,
        modifier = modifier,
        color = MaterialTheme.colors.onBackground,
        style = MaterialTheme.typography.body1,
        inlineContent = inlineContentMap,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis
    )
}
