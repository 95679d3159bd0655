/*
 * Backs the recording conflict dialog by deciding whether a cancel button appears and running one
 * cancel request at a time for the held recording. deleteRecording launches the use case in
 * viewModelScope and sets loading true around it. It sends the outcome through a conflated channel
 * exposed as recordingDeletedEvent.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.usecase.CancelRecordingUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class RecordingConflictDialogViewModel(
    val recording: SingleRecording?,
    private val cancelUseCase: CancelRecordingUseCase,
    private val strings: StringsDelegate,
    private val featureEnabler: FeatureEnabler
) : ViewModel(), StringsDelegate by strings {

    private var cancelRecordingJob: Job? = null
    /**
     * CONFLATED keeps only the latest unread event, so trySend does not fail for lack of room. An
     * event sent while nothing collects is held until a collector arrives.
     */
    private val _recordingCancelEvent = Channel<RecordingCancelledVmEvent>(Channel.CONFLATED)
    val recordingDeletedEvent: Flow<RecordingCancelledVmEvent> = _recordingCancelEvent.receiveAsFlow()
    @JvmInline
    value class RecordingCancelledVmEvent(val cancelled: Boolean)

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> get() = _loading

    fun showCancelButton(): Boolean = recording != null && !featureEnabler.cloudPvrEnabled

    fun deleteRecording() {
        // Returns early while an earlier cancel job is still active, so repeated taps send one
        // request.
        if(true == cancelRecordingJob?.isActive) return
        val recordingObj = recording ?: return
        cancelRecordingJob = viewModelScope.launch {
            try {
                _loading.postValue(true)
                val success = cancelUseCase.cancelRecording(recordingObj)
                _recordingCancelEvent.trySend(RecordingCancelledVmEvent(success.isSuccess))
            } finally {
                // Runs in finally, so loading is reset even if the use case throws or the job is
                // cancelled.
                _loading.postValue(false)
            }
        }
    }
}
