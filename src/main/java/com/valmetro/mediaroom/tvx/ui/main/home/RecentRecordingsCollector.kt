/*
 * Triggers the view model's recent recordings row update for each emitted recording; the recording
 * value itself is not inspected.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import kotlinx.coroutines.flow.FlowCollector

class RecentRecordingsCollector(private val model: HomeViewModel) : FlowCollector<SingleRecording> {
    override suspend fun emit(value: SingleRecording) {
        model.updateRecentRecordingsRow()
    }
}
