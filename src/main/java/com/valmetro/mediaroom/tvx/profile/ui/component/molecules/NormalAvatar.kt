/*
 * Draws a profile avatar: a circular thumbnail with the user's name centered below it, optionally
 * wrapped in a circular outline and overlaid with an edit badge. A ConstraintLayout as wide as the
 * thumbnail plus padding and border positions each piece, and the two flags decide which pieces
 * exist and what the thumbnail and name are anchored to.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.molecules

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.valmetro.mediaroom.tvx.profile.data.model.Avatar
import com.valmetro.mediaroom.tvx.profile.ui.component.atoms.AvatarThumbnail
import com.valmetro.mediaroom.tvx.profile.ui.component.atoms.EditIcon
import com.valmetro.mediaroom.tvx.profile.ui.component.atoms.UserName

@Composable
fun NormalAvatar(
    name: String,
    avatar: Avatar?,
    size: Dp,
    hasBorder: Boolean = false,
    hasEditIcon: Boolean = false
) {
    val borderWidth = 2.dp
    val thumbPadding = 6.dp
    // Extra width added to the thumbnail size; with size 80.dp this gives 8.dp, so the layout and
    // the outline are 88.dp wide.
    val thumbPaddingAndBorder = thumbPadding + borderWidth

    val imageWithBorderSize = size + thumbPaddingAndBorder
    val imageNoBorderSize = size

    ConstraintLayout(
        modifier = Modifier
            .width(imageWithBorderSize)
            .wrapContentHeight()
    ) {

        // All four references are created on every call, even when the outline or the edit icon is
        // not drawn.
        val (image, border, editIcon, userName) = createRefs()

        if (hasBorder) {
            // The outline is a box of the widened size with a circular stroke; an 80.dp thumbnail
            // centered in an 88.dp box leaves 4.dp on each side, 2.dp of which is the stroke.
            Box(
                Modifier
                    .requiredSize(imageWithBorderSize)
                    .constrainAs(border) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .border(borderWidth, MaterialTheme.colors.onBackground, CircleShape)
            )
        }

        // A null avatar passes a null URL and an empty name to the thumbnail.
        AvatarThumbnail(
            avatar?.url,
            Modifier
                .constrainAs(image) {
                    // With an outline, the thumbnail is centered on it; without one, it is pinned
                    // to the parent's top, start and end using the padding-plus-border margin.
                    when (hasBorder) {
                        true -> centerTo(border)
                        false -> {
                            top.linkTo(parent.top, margin = thumbPaddingAndBorder)
                            start.linkTo(parent.start, margin = thumbPaddingAndBorder)
                            end.linkTo(parent.end, margin = thumbPaddingAndBorder)
                        }
                    }
                },
            imageNoBorderSize,
            avatar?.name ?: ""
        )

        if (hasEditIcon) {
            EditIcon(
                Modifier
                    .constrainAs(editIcon) {
                        // Aligning end and bottom to the thumbnail puts the badge in its
                        // lower-right corner.
                        end.linkTo(image.end)
                        bottom.linkTo(image.bottom)
                    }
            )
        }

        UserName(
            name,
            Modifier
                .constrainAs(userName) {
                    // The name is placed below the lowest element: the outline when present,
                    // otherwise the thumbnail.
                    top.linkTo(if (hasBorder) border.bottom else image.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .padding(start = 8.dp, top = 8.dp, end = 8.dp)
        )
    }

}
