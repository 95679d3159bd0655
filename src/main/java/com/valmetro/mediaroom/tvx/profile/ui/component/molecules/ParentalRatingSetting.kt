/*
 * Draws one parental rating entry as a tappable settings row: a title line with a lock icon,
 * optionally followed by a description line. It holds no state of its own. The caller supplies the
 * rating, whether it is locked and whether to show the description, and it gets the same rating
 * back through the callback when the row is tapped.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.molecules

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.valmetro.mediaroom.tvx.core.designsystem.theme.LightGrayB0 as lightGrayB0
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ProfileSettingTextSize as profileSettingTextSize
import com.valmetro.mediaroom.tvx.profile.ui.R
import com.valmetro.mediaroom.tvx.sdk.data.entity.ParentalRating

@Composable
fun ParentalRatingSetting(
    parentalRating : ParentalRating,
    isLocked: Boolean = false,
    showDescription : Boolean = true,
    modifier: Modifier = Modifier,
    onParentalRatingSelected: (ParentalRating) -> Unit ={}
) {
    // The caller's modifier comes first, so its settings apply outside the background. Because
    // clickable follows padding, only the area inside the 16 dp and 11 dp padding responds to
    // taps, while the background also covers the padding.
    Column(
        modifier = modifier
            .background(color = MaterialTheme.colors.secondaryVariant)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 11.dp)
            .clickable(onClick = { onParentalRatingSelected(parentalRating) }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weight of 1f lets the title take all the width the icon does not use, which
            // keeps the 25 dp icon at the row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = parentalRating.groupingTitle,
                textAlign = TextAlign.Left,
                style = MaterialTheme.typography.body2.plus(
                    TextStyle(
                        color = MaterialTheme.colors.onPrimary,
                        fontSize = profileSettingTextSize))
            )

            // The icon follows isLocked alone: true shows icon_pin_lock_on and false shows
            // icon_pin_lock_off. The content description combines the grouping title with the lock
            // flag.
            Image(
                modifier = Modifier.size(25.dp),
                painter = painterResource(if(isLocked) R.drawable.icon_pin_lock_on else R.drawable.icon_pin_lock_off),
                contentDescription = "ParentalRatingSetting_${parentalRating.groupingTitle} - {$isLocked}")
        }

        // When this is false, only the title row is drawn.
        if(showDescription) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top

            ) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = parentalRating.description,
                    textAlign = TextAlign.Left,
                    style = MaterialTheme.typography.caption.plus(
                        TextStyle(
                            color = lightGrayB0,
                            fontSize = profileSettingTextSize
                        )
                    )
                )
            }
        }
    }
}
