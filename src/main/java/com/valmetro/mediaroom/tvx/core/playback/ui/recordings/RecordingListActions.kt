/*
 * Callback contract a recording row uses to report a row tap or a details tap.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.recordings

import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

interface RecordingListActions {

    fun recordingClicked(recording: SingleRecording)

    fun recordingDetailsClicked(recording: SingleRecording)

}
