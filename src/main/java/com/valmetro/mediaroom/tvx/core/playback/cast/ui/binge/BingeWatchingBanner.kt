/*
 * Lays out the binge watching banner in a ConstraintLayout: close is pinned to the end and play
 * sits just before it. Title, spacer and counter form one horizontal chain bounded on the right by
 * the play button. The row only renders uiState, and clicks are passed up through onPlay and
 * onClose, so the countdown shown changes only when the caller supplies new state.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.ui.binge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

/**
 * One row: the next episode's title and the seconds left, then play and close buttons at the end.
 */
@Composable
fun BingeWatchingBanner(
    uiState: BingeWatchingUiState,
    secUnits: String,
    onClose: () -> Unit,
    onPlay: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // fillMaxWidth gives the chain the whole row to lay out in, less 16 dp of padding on each
    // side.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background)
            .padding(horizontal = 16.dp)
    ) {
        // One reference per child, plus the chain created from three of them below.
        val (textRef, spacerRef, countRef, playBtnRef, closeBtnRef) = createRefs()
        Text(
            text = uiState.episodeTitle,
            modifier = Modifier.constrainAs(textRef) {
                centerVerticallyTo(parent)
                // preferredWrapContent wraps the title but still obeys the chain's bounds, so a
                // long title shrinks and ellipsizes to its single line, leaving the counter
                // visible before the play button.
                width = Dimension.preferredWrapContent
            },
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )
        // A fixed 8 dp gap between title and counter inside the chain.
        Spacer(modifier = Modifier.width(8.dp).constrainAs(spacerRef) {
            centerVerticallyTo(parent)
        })
        // Example: counterSec 8 with secUnits "sec" shows "8 sec".
        Text(
            text = "${uiState.counterSec} $secUnits",
            modifier = Modifier.constrainAs(countRef) {
                centerVerticallyTo(parent)
            },
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Start,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )
        // Linking the play button's end to the close button's start keeps play immediately left of
        // close.
        IconButton(onClick = onPlay, modifier = Modifier.constrainAs(playBtnRef) {
            end.linkTo(closeBtnRef.start)
            centerVerticallyTo(parent)
        }, content = { Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null) })
        IconButton(
            onClick = onClose,
            modifier = Modifier.constrainAs(closeBtnRef) {
                // Close is pinned to the parent's end, which anchors the button pair at the right
                // edge.
                end.linkTo(parent.end)
                centerVerticallyTo(parent)
            },
            content = { Icon(imageVector = Icons.Filled.Close, contentDescription = null) })
        // Title, spacer and counter are packed to the start, ending before the play button
        val chainRef = createHorizontalChain(textRef, spacerRef, countRef, chainStyle = ChainStyle.Packed(0f))
        // Linking the chain's end to the play button's start keeps the title and counter from
        // running under the buttons.
        constrain(chainRef) {
            start.linkTo(parent.start)
            end.linkTo(playBtnRef.start)
        }
    }
}
