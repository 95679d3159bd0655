package com.valmetro.mediaroom.tvx.core.playback.cast.ui.binge

import androidx.compose.foundation.layout.Spacer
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
import androidx.constraintlayout.compose.ConstraintLayoutScope

class BingeWatchingBannerConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val changedBits: Int,
    private val onHelpersChanged: () -> Unit,
    private val uiState: BingeWatchingUiState,
    private val secUnitStr: String,
    private val onPlayClick: () -> Unit,
    private val dirty: Int,
    private val onCloseClick: () -> Unit,
) {

    @Composable
    operator fun invoke() {
        // The hash is read before reset() so that comparing it after the constraints are rebuilt
        // shows whether this pass changed the helpers.
        val helpersHashCode = scope.helpersHashCode
        // reset() clears the constraints from the previous composition so that each pass declares
        // them afresh.
        scope.reset()
        with(scope) {
            val (textRef, spacerRef, countRef, playBtnRef, closeBtnRef) = createRefs()
            Text(
                text = uiState.episodeTitle,
                modifier = Modifier.constrainAs(textRef) {
                    centerVerticallyTo(parent)
                },
                color = MaterialTheme.colors.onBackground,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body2
            )
            Spacer(modifier = Modifier.width(8.dp).constrainAs(spacerRef) {
                centerVerticallyTo(parent)
            })
            Text(
                text = "${uiState.counterSec} $secUnitStr",
                modifier = Modifier.constrainAs(countRef) {
                    centerVerticallyTo(parent)
                },
                color = MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Start,
                maxLines = 1,
                style = MaterialTheme.typography.body2
            )
            IconButton(onClick = onPlayClick, modifier = Modifier.constrainAs(playBtnRef) {
                // The play button sits directly left of the close button, which is pinned to the
                // parent's end.
                end.linkTo(closeBtnRef.start)
                centerVerticallyTo(parent)
            }, content = { Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null) })
            IconButton(
                onClick = onCloseClick,
                modifier = Modifier.constrainAs(closeBtnRef) {
                    end.linkTo(parent.end)
                    centerVerticallyTo(parent)
                },
                content = { Icon(imageVector = Icons.Filled.Close, contentDescription = null) })
            // Title, spacer and counter are packed to the start, ending before the play button
            val chainRef = createHorizontalChain(textRef, spacerRef, countRef, chainStyle = ChainStyle.Packed(0f))
            constrain(chainRef) {
                start.linkTo(parent.start)
                // The chain ends at the play button's start, so the title and counter stay left of
                // both buttons.
                end.linkTo(playBtnRef.start)
            }
        }
        // A changed hash means the chain or constraints differ from the last composition, so the
        // caller is told to apply them again.
        if (helpersHashCode != scope.helpersHashCode) {
            onHelpersChanged()
        }
    }
}
