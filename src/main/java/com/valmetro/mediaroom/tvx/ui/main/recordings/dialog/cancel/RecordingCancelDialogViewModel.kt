/*
 * Runs a recording cancellation through the use case on viewModelScope, reporting progress as the
 * loading LiveData and the outcome as a one-shot event. Each cancelRecording call that starts a
 * job sets loading to true and awaits the use case. It then sets loading back to false and sends
 * CancellationComplete, saying whether the result succeeded. Strings are delegated to the injected
 * StringsDelegate.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.cancel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.usecase.CancelRecordingUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class RecordingCancelDialogViewModel(
    private val strings: StringsDelegate,
    private val cancelRecordingUseCase: CancelRecordingUseCase,
    val recording: SingleRecording
) : ViewModel(), StringsDelegate by strings {
    private var cancelRecordingJob: Job? = null

    /**
     * With unlimited capacity trySend does not fail for lack of space, and receiveAsFlow gives
     * each event to a single collector, so an event sent while nobody collects waits.
     */
    private val _vmEvents: Channel<RecordingCancelVmEvent> = Channel(Channel.UNLIMITED)
    val vmEvents: Flow<RecordingCancelVmEvent> = _vmEvents.receiveAsFlow()
    private val _loading: MutableLiveData<Boolean> = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    // Ignored while a previous cancellation is still running.
    fun cancelRecording() {
        if (cancelRecordingJob == null || cancelRecordingJob?.isActive == false) {
            _loading.postValue(true)
            cancelRecordingJob = viewModelScope.launch {
                val result = cancelRecordingUseCase.cancelRecording(recording)
                // postValue lets these updates be issued from whatever thread the coroutine
                // resumes on.
                _loading.postValue(false)
                _vmEvents.trySend(
                    RecordingCancelVmEvent.CancellationComplete(
                        cancelled = result.isSuccess
                    )
                )
            }
        }
    }
}
