/*
 * Draws a card with rounded top corners that stacks, from top to bottom, a tappable row with
 * doneText at its right edge, a centered block holding editTitle above selectText, and a
 * left-aligned staticText line. The only interaction is the top row, which calls onDoneClicked.
 * Each of the four strings is limited to one line, so longer text is cut off rather than wrapped.
 */
package com.valmetro.fav_channel.component.molecules

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valmetro.mediaroom.tvx.core.designsystem.theme.DarkGrey
import com.valmetro.mediaroom.tvx.core.designsystem.theme.DarkGrey1E
import com.valmetro.mediaroom.tvx.core.designsystem.theme.LightGrayB0
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroGreen
import com.valmetro.mediaroom.tvx.core.designsystem.theme.TopAppBarTitle
import com.valmetro.mediaroom.tvx.core.designsystem.theme.White
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ProfileCaptionTextSize
import com.valmetro.mediaroom.tvx.core.designsystem.theme.TopAppBarTitleTextSize

/**
 * onDoneClicked defaults to a no-op, so callers that omit it get a done row that reacts to taps
 * but does nothing.
 */
@Composable
fun TitleStaticTextView(
    editTitle: String,
    selectText: String,
    staticText: String,
    doneText: String,
    onDoneClicked: () -> Unit = {}
) {
    // Only the top corners are rounded (10dp) and the bottom ones stay square; the card itself is
    // transparent, so the visible fill comes from the inner backgrounds.
    Card(
        shape = RoundedCornerShape(
            topStart = 10.dp, topEnd = 10.dp, bottomEnd = 0.dp,
            bottomStart = 0.dp
        ),
        backgroundColor = Color.Transparent
    ) {
        Column(
            modifier = Modifier
                .background(color = DarkGrey)
        ) {
            // Clickable comes before padding in the chain, so the touch area covers the padding as
            // well as the text. Background comes before clickable, so the grey fills that same
            // padded area.
            Column(
                modifier = Modifier
                    .background(DarkGrey1E)
                    .clickable { onDoneClicked() }
                    .padding(16.dp, 20.dp, 16.dp, 12.dp)
                    .fillMaxWidth()
            ) {
                // fillMaxWidth together with TextAlign.End pushes the label to the right edge of
                // the row.
                Text(
                    text = doneText,
                    modifier = Modifier.fillMaxWidth(),
                    color = ValmetroGreen,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1
                )
            }

            // Centering applies only to this block's children; staticText below sits outside it
            // and keeps to the start edge.
            Column(
                modifier = Modifier.fillMaxWidth()
                    .background(DarkGrey),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The explicit White color argument takes precedence over the TopAppBarTitle color
                // merged into the style. Size and weight still come from the merged TextStyle.
                Text(
                    text = editTitle,
                    modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 8.dp),
                    color = White,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2.plus(
                        TextStyle(
                            color = TopAppBarTitle,
                            fontSize = TopAppBarTitleTextSize,
                            fontWeight = FontWeight.Bold,
                        )
                    )
                )

                // No color argument is given, so LightGrayB0 from the merged style is used. The
                // end padding (8dp) is narrower than the start padding (16dp).
                Text(
                    text = selectText,
                    modifier = Modifier.padding(start = 16.dp, end = 8.dp, bottom = 20.dp),
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2.plus(
                        TextStyle(
                            color = LightGrayB0,
                            fontSize = ProfileCaptionTextSize,
                            fontWeight = FontWeight.Normal,
                        )
                    )
                )
            }

            // TextAlign.Start and the outer Column's default start alignment keep this line
            // left-aligned, below the centered block.
            Text(
                text = staticText,
                modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 8.dp, bottom = 8.dp),
                color = LightGrayB0,
                textAlign = TextAlign.Start,
                maxLines = 1,
                style = MaterialTheme.typography.body2.plus(
                    TextStyle(
                        color = LightGrayB0,
                        fontSize = ProfileCaptionTextSize,
                        fontWeight = FontWeight.Normal,
                    )
                )
            )
        }
    }
}
