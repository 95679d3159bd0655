/*
 * Immutable, Compose-stable data for one showtime row: display text, a channel logo URL, flags
 * that gate playback, recording and icons, and the program's id and start time; the recording
 * button state may be absent.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.models

import androidx.compose.runtime.Stable
import com.valmetro.mediaroom.tvx.compose.design.recording.RecordingButtonUiState
import java.time.LocalDateTime

@Stable
data class ShowtimeUiItem(
    val title: String,
    val subtitle: String,
    val channelLogoUrl: String,
    val isSubscribed: Boolean,
    val isPlayable: Boolean,
    val isRecordable: Boolean,
    val showOutOfHomeIcon: Boolean,
    val showRestartIcon: Boolean,
    val programId: String,
    val programStartTime: LocalDateTime,
    val recordingButtonUiState: RecordingButtonUiState?,
    val isLookback: Boolean = false,
)
