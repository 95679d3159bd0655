/*
 * Renders one showtime as a horizontal row: a channel logo, a title and subtitle column, then
 * optional record and play buttons. The logo URI is built from the logo URL and the logo's height
 * in pixels. The title icons depend on the subscription state. Clicks go back to the caller with
 * either the whole showtime or its program id, and the row keeps no state of its own beyond the
 * remembered URI.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.valvovio.R
import com.valmetro.mediaroom.tvx.compose.design.recording.RecordCtaType
import com.valmetro.mediaroom.tvx.compose.design.recording.RecordingButton
import com.valmetro.mediaroom.tvx.compose.design.recording.RecordingButtonUiState
import com.valmetro.mediaroom.tvx.core.utils.ImageUtils
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem

@Composable
fun ShowtimeRow(
    showtime: ShowtimeUiItem,
    onPlayClick: (programId: String) -> Unit,
    onRecordClick: (ShowtimeUiItem, RecordCtaType) -> Unit
) {
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 62.dp) // Keep a base height
            .wrapContentHeight()
            .fillMaxWidth()
            .background(MaterialTheme.colors.secondaryVariant) // Card-like background
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Density turns the 42dp logo height into pixels so the image request matches the drawn
        // size; at density 2.0 this gives 84 px, truncated to an Int when the URI is built.
        val density = androidx.compose.ui.platform.LocalDensity.current
        val logoHeight = 42.dp
        val logoWidth = 56.dp
        val logoHeightPx = with(density) { logoHeight.toPx() }

        // The cache is keyed only on the logo URL, so a density change alone does not rebuild the
        // URI with a new pixel height.
        val logoUri = remember(showtime.channelLogoUrl) {
            ImageUtils.createImageUri(showtime.channelLogoUrl, logoHeightPx.toInt())
        }

        // If the logo fails to load, the default channel drawable is shown in the same 56x42dp
        // box, so the title column does not shift.
        AsyncImage(
            model = logoUri,
            contentDescription = null,
            modifier = Modifier.size(width = logoWidth, height = logoHeight),
            error = painterResource(R.drawable.ic_channel_default)
        )

        // Title Column (takes remaining width)
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .padding(start = 16.dp, end = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The out-of-home and restart icons appear only for subscribed items. An unsubscribed
            // item shows only the unsubscribed icon, even if its other two flags are true.
            ShowtimeTitle(
                title = showtime.title,
                showOutOfHomeIcon = showtime.isSubscribed && showtime.showOutOfHomeIcon,
                showRestartIcon = showtime.isSubscribed && showtime.showRestartIcon,
                showUnsubscribedIcon = !showtime.isSubscribed,
                modifier = Modifier.fillMaxWidth()
            )
            // The subtitle is kept to one ellipsized line so a long value cannot grow the row past
            // its centred layout.
            Text(
                text = showtime.subtitle,
                style = MaterialTheme.typography.body2,
                color = MaterialTheme.colors.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.fillMaxWidth()
            )
        }

        // Action Icons (Record + Play)
        Row(
            modifier = Modifier.wrapContentSize(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)
        ) {
            // The record button is shown only for recordable showtimes, so non-recordable items
            // never reach onRecordClick.
            if (showtime.isRecordable) {
                // A missing state falls back to the plain RECORD action, so a recordable item
                // always shows a button.
                val recordingButtonUiState = showtime.recordingButtonUiState ?: RecordingButtonUiState(RecordCtaType.RECORD)

                // The button supplies the ctaType it currently shows, and the callback pairs it
                // with the showtime so the caller can tell which recording action was chosen.
                RecordingButton(
                    state = recordingButtonUiState,
                    onClick = { ctaType -> onRecordClick(showtime, ctaType) },
                    size = 32
                )
            }
            // Play button
            if (showtime.isPlayable) {
                // Only the program id is passed on play, unlike record, which passes the whole
                // showtime.
                IconButton(
                    onClick = { onPlayClick(showtime.programId) },
                    modifier = Modifier.size(32.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.PlayArrow,
                        contentDescription = "Play",
                        tint = MaterialTheme.colors.onSurface
                    )
                }
            }
        }
    }
}
