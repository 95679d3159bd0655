/*
 * Updates an existing recording and reports the outcome as a Result. For cloud recordings,
 * updateCloudRecording deletes the old recording and then schedules the selected program again, so
 * a failed schedule leaves the old one already removed. For local recordings, updateLocalRecording
 * turns the recording into the flat fields taken by updateMediaRoomRecording. It passes that
 * Result on unless no updated recording comes back, or a series switched to Firstrun has no
 * pending episodes. Each failure after the delete step carries an UpdateRecordingException whose
 * boolean marks the scope-change case.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.shared.recordings.domain.RecordingExceptions
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.EpisodeRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.UpdateMrRecordingResult
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import timber.log.Timber

class UpdateRecordingUseCaseImpl(private val repository: RecordingsRepository) : UpdateRecordingUseCase {

    override suspend fun updateCloudRecording(
        recording: SingleRecording,
        selectedProgram: Container,
        seriesEpisodeScope: String
    ): Result<SingleRecording> {
        // delete/unschedule existing event
        val isDeleted = repository.deleteRecording(recording)
        // A failed delete returns before anything is scheduled, so no second copy of the recording
        // is created.
        if (isDeleted.not()) {
            Timber.e("Update CPVR. Failed to delete recording.")
            return Result.failure(RecordingExceptions.DeleteRecordingException)
        }
        // schedule the recording again for the selected program
        val rec = repository.scheduleRecording(
            program = selectedProgram,
            isSeries = (recording is SeriesRecording),
            seriesEpisodeScope = seriesEpisodeScope
        )
        // A blank recordGUID is read as a failed schedule, whatever the repository reported
        // otherwise.
        val isUpdated = (rec.recordGUID.isNotBlank())
        if (isUpdated.not()) {
            Timber.e("Update CPVR. Failed to schedule updated recording.")
            // True only for a series recording moved to NEW from another scope. The NEW check is
            // case-sensitive, but the comparison with the current scope ignores case: current
            // "All" with selected "NEW" gives true, while selected "new" gives false.
            val changePriorityException = (
                    seriesEpisodeScope != null && !recording.episodeScope.equals(seriesEpisodeScope, ignoreCase = true) &&
                            recording is SeriesRecording && seriesEpisodeScope == "NEW"
                    )
            if (changePriorityException) {
                Timber.d("Update CPVR. Reschedule recording with RecordingEpisodeScope.ALL")
                // This fallback schedules the program with scope ALL. Its result is only logged,
                // and failure with the flag set is returned whatever it yields.
                val rec = repository.scheduleRecording(
                    program = selectedProgram,
                    isSeries = (recording is SeriesRecording),
                    seriesEpisodeScope = "ALL"
                )
                Timber.d("Update CPVR. Recording with RecordingEpisodeScope.ALL = ${rec.recordGUID}, ${rec.episodeScope}")
                return Result.failure(RecordingExceptions.UpdateRecordingException(changePriorityException))
            }
            return Result.failure(RecordingExceptions.UpdateRecordingException())
        }

        // return updated recording
        return Result.success(rec)
    }

    override suspend fun updateLocalRecording(
        recording: SingleRecording,
        channelId: String,
        channelNumber: Int,
        postPadding: Int,
        isAutoDeletionEnabled: Boolean,
        programStartTime: Long,
        seriesSchedulingTime: Int,
        seriesEpisodeScope: String
    ): Result<UpdateMrRecordingResult> {
        // Non-standalone episodes are addressed by recordGUID alone, so the definition id, channel
        // and title are sent blank. Such an episode sends subtype "series" and its own recordGuid,
        // while a standalone one sends "event" with an empty recordGuid.
        val isExpandSeries = recording is EpisodeRecording && recording.isStandalone.not()  // episode recordings not of Standalone type
        val recordingSubType = if (recording is SeriesRecording || (recording is EpisodeRecording && !recording.isStandalone)) "series" else "event"
        val recordDefId = if (isExpandSeries) "" else recording.recordingDefinitionId
        val recordGuid = if (isExpandSeries) recording.recordGUID else ""
        val channel = if (isExpandSeries) "" else channelId
        val title = if (isExpandSeries) "" else recording.title
        val duration = recording.duration
        val status = recording.status
        // Scheduling time and scope apply only to series; other recordings send -1 and an empty
        // scope.
        val schedulingTime = if (recording is SeriesRecording) seriesSchedulingTime else -1
        val seriesScope = if (recording is SeriesRecording) seriesEpisodeScope else ""
        val rec = repository.updateMediaRoomRecording(
            recordingType = recordingSubType,
            title = title,
            duration = duration,
            programId = "",
            programStartTime = programStartTime,
            recordingStatus = status,
            recordingDefinitionGUID = recordDefId,
            channelId = channel,
            regionalChannelNumber = channelNumber,
            episodeScope = seriesScope,
            recordGuid = recordGuid,
            schedulingTime = schedulingTime,
            postPadding = postPadding,
            isAutoDeletionEnabled = isAutoDeletionEnabled
        )
        // set the specific exception
        val updatedRecording = rec.getOrNull()?.updatedRecording
        // Set when a series whose current scope is not Firstrun is switched to Firstrun, comparing
        // case-insensitively.
        val changePriorityException = (recording is SeriesRecording && !recording.episodeScope.equals("Firstrun", ignoreCase = true) && seriesEpisodeScope?.equals("Firstrun", ignoreCase = true) == true)
        val isUpdated = (updatedRecording != null)
        if (isUpdated.not())
        {
            return Result.failure(
                RecordingExceptions.UpdateRecordingException(changePriorityException)
            )
        }
        // if series: check status of the updated series
        if (updatedRecording is SeriesRecording && changePriorityException) {
            // Pending means any status other than Recorded, Cancelled or Deleted, ignoring case.
            // If none remain, for example when every episode is Recorded, failure with the flag
            // set is returned even though the repository succeeded.
            val pendingEpisodes =
                updatedRecording.episodes.filter {
                    !it.status.equals("Recorded", ignoreCase = true) &&
                            !it.status.equals("Cancelled", ignoreCase = true) &&
                            !it.status.equals("Deleted", ignoreCase = true)
                }
            val isPriorityUpdate = pendingEpisodes.isNotEmpty()
            if (isPriorityUpdate.not()) {
                return Result.failure(RecordingExceptions.UpdateRecordingException(true))
            }
        }
        // return updated cpvr recording
        return rec
    }
}
