/*
 * Cancels or deletes a recording on the injected IO dispatcher, taking the cloud PVR or MediaRoom
 * path from featureEnabler.cloudPvrEnabled. Recordings still active are cancelled, and finished
 * ones are deleted. Either path then asks the repository to preload the recording list before
 * returning Cancelled, Deleted or the failure.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.shared.recordings.calculateStatus
import com.valmetro.mediaroom.tvx.shared.recordings.domain.RecordingExceptions
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

class CancelRecordingUseCaseImpl(
    private val featureEnabler: FeatureEnabler,
    private val repository: RecordingsRepository,
    private val ioDispatcher: CoroutineDispatcher,
) : CancelRecordingUseCase {

    // Cancels the episode of the series that is currently being recorded
    private suspend fun cancelOnNowSeriesRecording(seriesRecording: SeriesRecording): Result<CancelRecordingResult> {
        // find takes the first episode whose computed status is "Recording", using the current
        // cloud PVR flag; with no match the cancel fails with CancelRecordingException.
        val recording = seriesRecording.episodes.find {
            it.calculateStatus(featureEnabler.cloudPvrEnabled) == "Recording"
        }
        return if (recording != null) {
            cancelSingleRecording(recording)
        } else {
            Result.failure(RecordingExceptions.CancelRecordingException)
        }
    }

    private suspend fun cancelSingleRecording(recording: SingleRecording): Result<CancelRecordingResult> {
        // The flag is read again here to choose the repository call; only success or failure of
        // its result matters.
        val result: Result<Any?> = if (!featureEnabler.cloudPvrEnabled) {
            repository.cancelMediaRoomRecording(recording)
        } else {
            repository.cancelSingleCloudRecording(recording)
        }

        // Any success value becomes Cancelled, and a failure keeps its own exception.
        return result.fold(onSuccess = {
            Result.success(CancelRecordingResult.Cancelled)
        }, onFailure = {
            Result.failure(it)
        })
    }

    private suspend fun deleteRecording(recording: SingleRecording): Result<CancelRecordingResult> {
        val res = repository.deleteRecording(recording)
        // The repository reports deletion as a Boolean, so false is logged and turned into
        // DeleteRecordingException.
        return if (res) {
            Result.success(CancelRecordingResult.Deleted)
        } else {
            Timber.e("Failed to delete recording ${recording.title} ")
            Result.failure(RecordingExceptions.DeleteRecordingException)
        }
    }

    private suspend fun processCpvrRecording(recording: SingleRecording): Result<CancelRecordingResult> {
        // On the cloud path only the exact status "Recording" cancels; any other status, such as a
        // scheduled one, deletes the recording.
        val res = if (recording.status == "Recording") {
            if (recording is SeriesRecording) cancelOnNowSeriesRecording(recording)
            else cancelSingleRecording(recording)
        } else {
            deleteRecording(recording)
        }
        // Runs after both cancel and delete, whether they succeeded or failed.
        repository.preloadRecordingList() // reload
        return res

    }

    private suspend fun processMrRecording(recording: SingleRecording): Result<CancelRecordingResult> {
        val res = when {
            // On the MediaRoom path every other status cancels, so a scheduled series is cancelled
            // whole and only a series in "Recording" narrows to its current episode.
            recording.status != "Recorded"
                    && recording.status != "Cancelled" -> {
                if (recording is SeriesRecording && recording.status == "Recording") {
                    cancelOnNowSeriesRecording(recording)
                } else {
                    cancelSingleRecording(recording)
                }
            }

            else -> { // recording is already recorded or cancelled
                deleteRecording(recording)
            }
        }
        repository.preloadRecordingList()
        return res
    }

    override suspend fun cancelRecording(recording: SingleRecording): Result<CancelRecordingResult> {
        return withContext(ioDispatcher) {
            if (featureEnabler.cloudPvrEnabled) {
                processCpvrRecording(recording)
            } else {
                processMrRecording(recording)
            }
        }
    }
}
