/*
 * Draws a circular recording control from a RecordingButtonUiState, with an optional caption
 * underneath. The state's type and isSeries choose one of six icons. While loading is set, a
 * progress ring is overlaid and clicks are ignored. A click reports the current type to the
 * caller. The button keeps no state of its own, so any change on screen comes only from a new
 * state being passed in.
 */
package com.valmetro.mediaroom.tvx.compose.design.recording

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroGreen57

@Composable
fun RecordingButton(state: RecordingButtonUiState, onClick: (RecordCtaType) -> Unit, modifier: Modifier = Modifier, size: Int = 32) {
    Column(
        modifier = Modifier.wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The caller's modifier styles only the circle; the outer Column always wraps its content
        // and never receives it.
        Box(
            modifier = modifier
                .size(size.dp)
                .clip(CircleShape)
                .background(color = MaterialTheme.colors.secondary)
                .clickable {
                    // Clicks are dropped while loading, but clickable stays enabled, so the press
                    // ripple still shows.
                    if (!state.loading) {
                        onClick(state.type)
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            if (state.loading) {
                // Everything scales with size: at the default 32, the ring is 28.8 dp with a 3 dp
                // stroke (integer division), and the icon is 19.2 dp.
                CircularProgressIndicator(
                    modifier = Modifier
                        .size((size * 0.9).dp),
                    color = ValmetroGreen57,
                    strokeWidth = (size / 10).dp
                )
            }
            // The icon comes after the ring, so the Box draws it on top of the spinner.
            Image(
                painter = painterResource(
                    id = when (state.type) {
                        RecordCtaType.CANCEL ->
                            if (state.isSeries) R.drawable.ic_cancel_series_recording
                            else R.drawable.ic_cancel_single_recording
                        RecordCtaType.SCHEDULED ->
                            if (state.isSeries) R.drawable.ic_recording_series_filled
                            else R.drawable.ic_recording_single_filled
                        RecordCtaType.RECORD ->
                            if (state.isSeries) R.drawable.ic_recording_series_stroke
                            else R.drawable.ic_recording_single_stroke
                    }
                ),
                contentDescription = null,
                modifier = Modifier.size((size * 0.6).dp)
            )
        }
        // An empty title leaves out both the spacer and the text, so only the circle is shown.
        if (state.title.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = state.title,
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.caption
            )
        }
    }
}
