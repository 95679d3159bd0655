/*
 * Renders one channel row showing an optional regional number, a rounded logo, the channel name
 * truncated to one line, and a favourite icon button. A ConstraintLayout places the four children
 * from left to right. Tapping the row or the icon button both call onFavTap with the same
 * channelId, so the caller decides what a tap does. The icon's look comes only from isFav, so the
 * row reflects favourite state only after the caller recomposes it with a new value.
 */
package com.valmetro.fav_channel.component.molecules

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.designsystem.theme.LightGrayB0 as lightGrayB0
import com.valmetro.mediaroom.tvx.core.designsystem.theme.MediumGrey34 as mediumGrey34

/**
 * Displays an item in the list of channels.
 *
 * @param imageUrl Image icon url.
 * @param channelId A unique identifier for a channel.
 * @param channelName The name of the channel.
 * @param isFav If the channel is currently in the user's favorites or not.
 * @param onFavTap Callback on favorite button tapped.
 */
@Composable
fun ChannelListItem(
    imageUrl: String,
    channelName: String,
    channelId: Int,
    onFavTap: (Int) -> Unit,
    isFav: Boolean,
    regionalChannelNumber: Int?
) {
    // This source is handed to clickable so the bounded ripple is drawn across the whole row when
    // it is pressed.
    val interactionSource = MutableInteractionSource()

    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                interactionSource,
                indication = ripple(bounded = true),
                onClick = { onFavTap(channelId) }
            )
    ) {
        // There are four references, one per child; the name's constraints refer to both image and
        // button, so all of them must exist before any constrainAs block runs.
        val (idText, image, name, button) = createRefs()

        // The number text always stays in the layout, even when empty, because the logo's start is
        // linked to this text's end.
        Text(
            modifier = Modifier
                .constrainAs(idText) {
                    // Each child is linked to the parent's top and bottom with 12 dp margins,
                    // which centres it vertically; with wrapContentHeight the row is at least 40 +
                    // 24 = 64 dp tall because of the logo.
                    top.linkTo(
                        parent.top,
                        margin = 12.dp
                    )
                    bottom.linkTo(
                        parent.bottom,
                        margin = 12.dp
                    )
                    start.linkTo(parent.start, margin = 16.dp)
                },
            text = regionalChannelNumber?.toString() ?: "",
            color = lightGrayB0,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )

        // The same grey colour is shown while loading, on error and on fallback, so a missing logo
        // keeps the row's layout unchanged.
        AsyncImage(
            model = imageUrl,
            contentDescription = "",
            placeholder = ColorPainter(mediumGrey34),
            error = ColorPainter(mediumGrey34),
            fallback = ColorPainter(mediumGrey34),
            modifier = Modifier
                .padding(end = 8.dp)
                .width(52.dp)
                .height(40.dp)
                .clip(CircleShape)
                .constrainAs(image) {
                    top.linkTo(
                        parent.top,
                        margin = 12.dp
                    )
                    bottom.linkTo(
                        parent.bottom,
                        margin = 12.dp
                    )
                    // For a null regional number the text is "", so the logo sits close to 16 + 8
                    // dp from the start edge.
                    start.linkTo(idText.end, margin = 8.dp)
                }
        )

        Text(
            modifier = Modifier
                .constrainAs(name) {
                    top.linkTo(
                        parent.top,
                        margin = 12.dp
                    )
                    bottom.linkTo(
                        parent.bottom,
                        margin = 12.dp
                    )
                    start.linkTo(image.end, margin = 8.dp)
                    // Because the name is bounded between the logo's end and the button's start, a
                    // long name cannot push the button off the row.
                    end.linkTo(button.start, margin = 0.dp)
                    // fillToConstraints gives the name exactly the width between its two anchors;
                    // together with maxLines = 1 and Ellipsis, extra characters are cut to "…".
                    width = Dimension.fillToConstraints
                },
            text = channelName,
            color = lightGrayB0,
            style = MaterialTheme.typography.body2,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        IconButton(
            onClick = { onFavTap(channelId) },
            modifier = Modifier
                .constrainAs(button) {
                    top.linkTo(
                        parent.top,
                        margin = 12.dp
                    )
                    bottom.linkTo(
                        parent.bottom,
                        margin = 12.dp
                    )
                    // Only the button is anchored to the parent's end, so it fixes the right edge
                    // that the name's width depends on.
                    end.linkTo(parent.end, margin = 16.dp)
                }
        ) {
            // The drawable is picked from isFav, and contentDescription encodes the id and state,
            // for example "FavIconButton_5 - true" for a favourite channel 5.
            Icon(
                imageVector = ImageVector.vectorResource(
                    if (isFav) {
                        R.drawable.favorite_filled
                    } else {
                        R.drawable.favourite_stroke
                    }
                ),
                contentDescription = "FavIconButton_$channelId - $isFav",
                tint = Color.White
            )
        }
    }
}
