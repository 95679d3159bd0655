/*
 * Renders ShowtimeRow in the Compose preview with a fully filled ShowtimeUiItem and click
 * callbacks that do nothing, so the row's layout can be checked without a view model.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.valmetro.mediaroom.tvx.compose.design.recording.RecordCtaType
import com.valmetro.mediaroom.tvx.compose.design.recording.RecordingButtonUiState
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem
import java.time.LocalDateTime

@Composable
@Preview
internal fun ShowtimeRowPreview() {
    // Every boolean flag is set to true, and the recording button is a RECORD action that is not
    // busy and is disabled; dateTime takes the current time on each preview render.
    val showtimeItem = ShowtimeUiItem(
        time = "3:30 AM",
        channelName = "500 - CTV Comedy Central",
        channelLogo = "",
        channelId = "12345",
        isAvailableInSubscription = true,
        showHDIndicator = true,
        showNTVIndicator = true,
        showOTTIndicator = true,
        isCatchupEnables = true,
        dateTime = LocalDateTime.now(),
        recordingUiState = RecordingButtonUiState(
            type = RecordCtaType.RECORD,
            isBusy = false,
            isEnabled = false,
        ),
    )
    // onRecordClick receives two arguments, which this preview ignores.
    ShowtimeRow(showtime = showtimeItem, onPlayClick = {}, onRecordClick = { _, _ -> })
}
