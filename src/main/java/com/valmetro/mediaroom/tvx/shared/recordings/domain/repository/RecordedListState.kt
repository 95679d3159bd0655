package com.valmetro.mediaroom.tvx.shared.recordings.domain.repository

import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

/**
 * Keeps only the [SingleRecording]s whose status is `Recorded` or `Recording`.
 */
fun recordedListState(list: List<SingleRecording>): List<SingleRecording> =
    list.filter { recording -> recording.status == "Recorded" || recording.status == "Recording" }
