/*
 * Holds the recording shown in the delete dialog and cancels it through the use case.
 * deleteRecording starts a coroutine in the view model scope, raises the shared loading flag
 * around it and reports success on a fresh LiveData returned to the caller.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.usecase.CancelRecordingUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RecordingDeleteDialogViewModel(
    val strings: Strings,
    val recording: SingleRecording?,
    private val cancelRecordingUseCase: CancelRecordingUseCase
): ViewModel() {

    private var deleteRecordingJob: Job? = null
    private val _loading: MutableLiveData<Boolean> = MutableLiveData(false)

    val loading: LiveData<Boolean>
        get() = _loading

    /**
     * With no recording, or while an earlier request is still active, the returned LiveData never
     * receives a value.
     */
    fun deleteRecording(): LiveData<Boolean> {
        val result: MutableLiveData<Boolean> = MutableLiveData()

        recording?.also {
            // Only one delete request runs at a time
            if(!(deleteRecordingJob?.isActive ?: false)) {
                _loading.postValue(true)
                // The job is kept so the active check above can skip repeat calls.
                deleteRecordingJob = viewModelScope.launch {
                    cancelRecordingUseCase.cancelRecording(it).also { deleteResult ->
                        result.value = deleteResult.isSuccess
                        _loading.postValue(false)
                    }
                }
            }
        }

        return result
    }
}
