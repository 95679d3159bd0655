/*
 * Routes scroll-to-recording requests to one of two channels, one per tab position, each exposed
 * as a flow for that tab's list to collect.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class RecordingsViewModel : ViewModel() {

    /**
     * CONFLATED keeps only the latest undelivered event, so trySend never fails for lack of space
     * and a newer pending scroll replaces an older one.
     */
    private val _recordedVmEvents = Channel<RecordingsVmEvent>(Channel.CONFLATED)
    val recordedVmEvents: Flow<RecordingsVmEvent> = _recordedVmEvents.receiveAsFlow()

    private val _scheduledVmEvents = Channel<RecordingsVmEvent>(Channel.CONFLATED)
    val scheduledVmEvents: Flow<RecordingsVmEvent> = _scheduledVmEvents.receiveAsFlow()

    fun scheduleScrollToRecordingEvent(id: String, type: RecordingsPosition) {
        val event = RecordingsVmEvent.ScrollToRecordingEvent(id)

        when (type) {
            RecordingsPosition.RECORDED -> _recordedVmEvents.trySend(event)
            RecordingsPosition.SCHEDULED -> _scheduledVmEvents.trySend(event)
        }
    }
}
