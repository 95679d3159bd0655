/*
 * Supplies default recording behaviour to any implementing view model, where each method checks
 * featureEnabler.recordingsEnabled before forwarding to recordingsRepository. Implementers provide
 * the scope, repository, flag and both LiveData fields, and init must be called so the repository
 * flows start filling those LiveData.
 */
package com.valmetro.mediaroom.tvx.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.Recording
import com.valmetro.mediaroom.tvx.sdk.data.entity.RecordingDefinition
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.EpisodeRecordingImpl
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

interface RecordingViewModel {

    val coroutineScope: CoroutineScope

    val recordingsRepository: RecordingsRepository

    val featureEnabler: FeatureEnabler

    val recordedRecordings: LiveData<List<SingleRecording>>

    val scheduledRecordings: LiveData<List<SingleRecording>>

    suspend fun scheduleRecording(program: Container): SingleRecording? {
        return if (featureEnabler.recordingsEnabled) {
            recordingsRepository.scheduleRecording(program, program.isSeries())
        } else {
            // When recordings are disabled, an EpisodeRecordingImpl built from a default Recording
            // and RecordingDefinition is returned without calling the repository, so this path
            // never yields null.
            EpisodeRecordingImpl(Recording(), RecordingDefinition(), false)
        }
    }

    fun findRecording(container: Container, ignoreRecorded: Boolean): SingleRecording? {
        return if (featureEnabler.recordingsEnabled) {
            recordingsRepository.findRecording(container, ignoreRecorded)
        } else {
            null
        }
    }

    fun init() {
        // Each flow is collected in its own coroutine, and the flag is checked on every emission,
        // so lists arriving while recordings are disabled are dropped. postValue allows posting
        // from a background thread, and the cast throws if the implementer's LiveData is not a
        // MutableLiveData.
        coroutineScope.launch {
            recordingsRepository.fetchRecordedList().collect { recordedList ->
                if (featureEnabler.recordingsEnabled) {
                    (recordedRecordings as MutableLiveData).postValue(recordedList)
                }
            }
        }

        coroutineScope.launch {
            recordingsRepository.fetchScheduledList().collect { scheduledList ->
                if (featureEnabler.recordingsEnabled) {
                    (scheduledRecordings as MutableLiveData).postValue(scheduledList)
                }
            }
        }
    }

    fun updateRecordingsLocalStates() {
        if (featureEnabler.recordingsEnabled) {
            recordingsRepository.updateRecordingsLocalStates()
        }
    }
}
