/*
 * Sends add, update, cancel and delete requests for recordings to the remote API, then polls the
 * recording list until the change shows up or the retries run out. Each mutating method sends one
 * request with the current user's session cookie and returns at once if the result code is not
 * "OK". Otherwise it loops: wait, run a check function, and stop on a positive result, on
 * coroutine cancellation or after the configured number of attempts. Every check function goes
 * through fetchAllRecordings, which picks the server-side status filter and drops empty, deleted
 * and fully cancelled definitions before matching. The attempt count and wait interval come from
 * configJson and are re-read on each call.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.data.dataSource

import androidx.annotation.WorkerThread

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.RecordingDefinition
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.shared.recordings.data.api.MediaroomRecordingApi
import com.valmetro.mediaroom.tvx.shared.recordings.data.model.UpdateMrRecordingResponse
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.EpisodeRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import timber.log.Timber

/**
 * This implementation of [MediaroomRecordingDataSource] uses [MediaroomRecordingApi] for remote
 * api access.
 * After executing add/update/delete recording calls runs check calls with repeats.
 */
class MediaroomRecordingDataSourceImpl(private val mediaroomRecordingsApi: MediaroomRecordingApi):
    MediaroomRecordingDataSource {

    /**
     * This checks if recording added. Returns result with updated recording if the recording
     * found/added. Result.failure(Exception) if the recording not found.
     */
    private suspend fun checkIfRecordingAdded(channelGuid: String, programStartTime: Long): Result<RecordingDefinition> {
        // Three statuses are passed, so fetchAllRecordings requests the unfiltered list. Any
        // exception, including the ApiException thrown on a non-"OK" code, becomes a failure,
        // which addRecording treats as a reason to retry after one second.
        val recordings = try {
            fetchAllRecordings(listOf("Recording", "Scheduled", "Conflicted"))
        } catch (e: Exception) {
            Timber.e("Fetch recordings failure: ${e.message}")
            return Result.failure(e)
        }

        // A definition matches when it is on the same channel, is not "Cancelled" (any case), and
        // has an inner recording whose programStartTime equals the requested start exactly, to the
        // millisecond.
        val foundRecording = recordings.filter { recording ->
            recording.recordings.isNotEmpty() &&
            !recording.recordingDefinitionStatus.equals("Cancelled", ignoreCase = true) &&
            recording.channelId == channelGuid &&
            recording.recordings.any { rec-> rec.programStartTime == programStartTime }
        }
        if (foundRecording.isEmpty()) {
            val msg = "Recording not found. channelId: $channelGuid, programStartTime: $programStartTime"
            Timber.d(msg)
            // This is a plain Exception, not an ApiException, so addRecording waits the full
            // configured interval before the next try.
            return Result.failure(Exception(msg))
        }
        // If several definitions match, the last one in server order is returned.
        return Result.success(foundRecording.last())
    }

    /**
     * This checks if recording deleted. Returns result with `true` if the recording deleted,
     * `false` if it is still found. Result.failure(Exception) if the recordings fetch failed.
     */
    private suspend fun checkIfRecordingDeleted(recording: SingleRecording): Result<Boolean> {
        // For "Recording" the list becomes two statuses, so the fetch is unfiltered. Any other
        // status is sent to the server as the only filter.
        val status = if (recording.status == "Recording") listOf("Recording", "Scheduled") else listOf(recording.status)
        val recordings = try {
            fetchAllRecordings(status)
        } catch (e: Exception) {
            Timber.e("Fetch recordings failure: ${e.message}")
            return Result.failure(e)
        }
        // Keeps the definitions that still contain the recording, so an empty result means it is
        // gone. The innerRecordings list is used only by the episode branch.
        val foundRecordings = recordings.filter { definition->
            val innerRecordings = definition.recordings.filter {
                it.status.equals("Scheduled", ignoreCase = true) ||
                it.status.equals("Recording", ignoreCase = true) ||
                it.status.equals("Recorded", ignoreCase = true)
            }
            when {
                // An episode still counts as present only if its recordGUID appears among inner
                // recordings that are Scheduled, Recording or Recorded (any case). An episode left
                // in any other status counts as removed.
                recording is EpisodeRecording -> innerRecordings.any { it.recordGUID == recording.recordGUID }
                // When there is a definition id, the whole definition is matched by id, whatever
                // the status of its inner recordings.
                recording.recordingDefinitionId.isNotEmpty() -> definition.recordingDefinitionId == recording.recordingDefinitionId
                else -> definition.recordings.any { it.recordGUID == recording.recordGUID }
            }
        }
        // success(true) means no match was found, that is, deleted. A failed fetch returned above
        // as a failure instead.
        return Result.success(foundRecordings.isEmpty())
    }

    /**
     * This checks if recording updated. Returns result with updated recording if the recording
     * was updated. Result.failure(Exception) if the recording not was update.
     */
    @Suppress("LongParameterList")
    private suspend fun checkIfRecordingUpdated(
        recordingStatus: String,
        channelGuid: String,
        programStartTimeMs: Long,
        postPadding: Int,
        isAutoDeletionEnabled: Boolean,
        isSeries: Boolean,
        episodeScope: String,
        recordGuid: String,
        recordingDefinitionGUID: String,
        schedulingTime: Int,
    ): Result<RecordingDefinition> {
        // Example: "Recording" gives {Recording, Scheduled} and "Scheduled" gives {Scheduled,
        // Conflicted}. Both give two entries, so the fetch is unfiltered. Any other status is sent
        // alone as the server filter.
        val status = mutableSetOf(recordingStatus)
        if (recordingStatus == "Recording") status.add("Scheduled")
        if (recordingStatus == "Scheduled") status.add("Conflicted")
        val recordings = try {
            fetchAllRecordings(status.toList())
        } catch (e: Exception) {
            Timber.e("Fetch recordings failure: ${e.message}")
            return Result.failure(e)
        }

        // Series with a recordGuid: one episode must match by guid, padding, start time and
        // auto-deletion. Non-series: the definition must match by id, definition-level
        // auto-deletion and channel, and have an inner recording with the same padding and start.
        // Series without a guid: also needs episodeScope (case-insensitive, empty read as "ALL")
        // and schedulingTime (after toInt) to match.
        val updatedRecording = recordings.firstOrNull { recording ->
            if (isSeries && recordGuid.isNotEmpty()) {
                recording.recordings.any { rec ->
                    rec.recordGUID == recordGuid &&
                            rec.postPadding == postPadding &&
                            rec.programStartTime == programStartTimeMs &&
                            rec.isAutoDeletionEnabled == isAutoDeletionEnabled
                }
            } else if (!isSeries) {
                recording.recordingDefinitionId == recordingDefinitionGUID &&
                        recording.isAutoDeletionEnabled == isAutoDeletionEnabled &&
                        recording.channelId == channelGuid &&
                        recording.recordings.any { rec ->
                            rec.postPadding == postPadding && rec.programStartTime == programStartTimeMs
                        }
            } else {
                recording.recordingDefinitionId == recordingDefinitionGUID &&
                        recording.isAutoDeletionEnabled == isAutoDeletionEnabled &&
                        recording.channelId == channelGuid &&
                        recording.recordings.any { rec ->
                            rec.episodeScope.ifEmpty { "ALL" }.equals(episodeScope, ignoreCase = true) &&
                                    rec.postPadding == postPadding && rec.schedulingTime.toInt() == schedulingTime &&
                                    rec.programStartTime == programStartTimeMs
                        }
            }
        }
        // The type of this failure does not matter, because updateRecording only reads getOrNull.
        return if (updatedRecording == null) {
            Result.failure(IOException("Updated recording not found"))
        } else {
            Result.success(updatedRecording)
        }
    }

    /**
     * This cancels or deletes recording depending on [action] param.
     * Returns true if the action was succeeded and check calls returned the positive result.
     */
    private suspend fun deleteOrCancelRecording(recording: SingleRecording, action: String): Boolean {
        // Non-standalone episodes are sent with an empty definition id. Every other recording
        // sends its own recordingDefinitionId.
        val definitionId = if (recording is EpisodeRecording && !recording.isStandalone) "" else
            recording.recordingDefinitionId
        // A series sends all its episodes as schedules, and anything else sends a one-item list.
        val schedules = if (recording is SeriesRecording) recording.episodes else listOf(recording)
        val res = mediaroomRecordingsApi.deleteRecording(definitionId, action, schedules,
            (sdk.cache.user.value as User).tokens.sessionCookie())
        var removed = false
        // The configured seconds are converted to milliseconds, for example 5 becomes 5000.
        val delay = TimeUnit.SECONDS.toMillis(getPendingCallDelayInSec().toLong())
        // Polling runs only after an "OK" result. Otherwise the method returns false without
        // checking.
        if (res.response.resultCode == "OK") {
            var checkRes: Result<Boolean>? = null
            var tries = 1
            // For example, with a maximum of 3 there are at most three checks. With a maximum of 0
            // nothing is checked and false is returned.
            while (currentCoroutineContext().isActive && !removed && tries <= getMaxGetCallsTries()) {
                // After a failed fetch the next wait is shortened to one second. The first pass
                // has a null checkRes, so it always waits the full interval.
                val d = if (checkRes?.exceptionOrNull() != null) 1000L else delay
                Timber.d("Recording delete tries: $tries. Delay $d")
                delay(d)
                checkRes = checkIfRecordingDeleted(recording)
                // A fetch failure maps to false, so the loop keeps trying.
                removed = checkRes.getOrDefault(false)
                tries++
            }
        }
        Timber.d("Recording delete isDeleted: $removed")
        return removed
    }

    /**
     * The defaults (ascending order, no status filter, start 0, empty series and program type)
     * give the unfiltered fetch used by fetchAllRecordings.
     */
    private suspend fun doGetRecordings(
        sortOrderAsc: String = "asc",
        status: List<String> = listOf(),
        startTime: Long = 0,
        seriesId: String = "",
        filterProgramType: String = ""
    ): TaskResult<List<RecordingDefinition>> {
        return mediaroomRecordingsApi.getRecordings(sortOrderAsc, status, startTime, seriesId,
            filterProgramType = filterProgramType,
            sessionCookie = (sdk.cache.user.value as User).tokens.sessionCookie())
    }

    /**
     * Calls getRecordings api to get all existing recordings:
     * - in case we have just one filter we call api with just this filter
     * - in case we have no or multiple filters we call api without any filters.
     * The results are filtered from empty, deleted and fully cancelled recordings.
     */
    private suspend fun fetchAllRecordings(filters: List<String>): List<RecordingDefinition> {
        // Only a single filter is sent to the server. With zero or several filters everything is
        // fetched, and this method does not narrow the list to those statuses.
        val res = if (filters.isEmpty() || filters.size > 1) {
            doGetRecordings()
        } else {
            doGetRecordings(status = listOf(filters[0]))
        }
        // The ApiException carries the error description and message. Every caller shown here
        // catches it and returns it as Result.failure.
        if (res.response.resultCode != "OK") {
            throw ApiException(res.response.errorDescription, res.response.message)
        }

        // Keeps definitions that have inner recordings, whose status is not "Deleted" (any case),
        // and that have at least one inner recording whose status is not exactly "Cancelled". That
        // last comparison is case-sensitive.
        return res.value.filter { recording ->
            recording.recordings.isNotEmpty() &&
            !recording.recordingDefinitionStatus.equals("Deleted", ignoreCase = true) &&
            recording.recordings.any { rec-> rec.status != "Cancelled" }
        }
    }
    /**
     * Evaluated in every loop condition, so each iteration uses the current config value.
     */
    private fun getMaxGetCallsTries(): Int =
        mediaroomRecordingsApi.configJson.value.app_properties.recordings
            .lpvr_pending_recording_retry_attempts

    /**
     * The value is in seconds. Callers convert it to milliseconds.
     */
    private fun getPendingCallDelayInSec(): Int =
        mediaroomRecordingsApi.configJson.value.app_properties.recordings
            .lpvr_pending_retry_interval_sec

    /**
     * This creates recording and checks that it was added.
     */
    @WorkerThread
    override suspend fun addRecording(
        recordingType: String,
        title: String,
        duration: Long,
        programId: String,
        programStartTimeMs: Long,
        seriesId: String,
        episodeScope: String,
        channelId: String,
        regionalChannelNumber: Int,
        schedulingTime: Int,
        postPadding: Int,
        isAutoDeletionEnabled: Boolean,
    ): Result<RecordingDefinition> {
        val res = mediaroomRecordingsApi.addRecording(
            recordingType, title, duration, programId, programStartTimeMs, seriesId,
            episodeScope, channelId, regionalChannelNumber, schedulingTime, postPadding,
            isAutoDeletionEnabled, (sdk.cache.user.value as User).tokens.sessionCookie())
        // An API error is returned as a failure, and no polling happens.
        if (res.response.resultCode != "OK") {
            return Result.failure(ApiException(res.response.errorDescription, res.response.message))
        }
        val delay = TimeUnit.SECONDS.toMillis(getPendingCallDelayInSec().toLong())
        var checkRes: Result<RecordingDefinition>? = null
        var tries = 1
        // The loop continues until a check returns a definition, the coroutine is cancelled, or
        // the attempts are used up.
        while (currentCoroutineContext().isActive && checkRes?.getOrNull() == null &&
            tries <= getMaxGetCallsTries()) {
            // Only an ApiException (a non-"OK" fetch) shortens the wait to one second. A "not
            // found" result or any other exception waits the full interval.
            val d = if (checkRes?.exceptionOrNull() is ApiException) 1000L else delay
            Timber.d("Add recording check tries: $tries. Delay $d")
            delay(d)
            checkRes = checkIfRecordingAdded(channelId, programStartTimeMs)
            tries++
        }

        // If no check confirmed the recording, the result is still a success, holding a
        // default-constructed RecordingDefinition. Only an error from the add call itself produces
        // a failure.
        val recording = checkRes?.getOrNull() ?: RecordingDefinition()
        Timber.d("Recording added: ${checkRes?.getOrNull()?.title}")
        return Result.success(recording)
    }

    /**
     * This cancels recording
     */
    @WorkerThread
    override suspend fun cancelRecording(recording: SingleRecording): Boolean  =
        deleteOrCancelRecording(recording, "cancel")

    /**
     * Same flow as cancelRecording, but sends the "delete" action.
     */
    @WorkerThread
    override suspend fun deleteRecording(recording: SingleRecording): Boolean =
        deleteOrCancelRecording(recording, "delete")

    /**
     * This returns list of mediaroom recordings
     */
    @WorkerThread
    override suspend fun getRecordings(
        sortOrder: String,
        filterStatus: List<String>?,
        filterStartTime: Long,
        filterSeriesId: String,
        filterProgramType: String
    ): TaskResult<List<RecordingDefinition>> = doGetRecordings(sortOrder, filterStatus.orEmpty(), filterStartTime,
        filterSeriesId, filterProgramType)

    /**
     * This updates recording
     */
    @WorkerThread
    @Suppress("LongParameterList")
    override suspend fun updateRecording(
        recordingType: String,
        title: String,
        duration: Long,
        programId: String,
        programStartTime: Long,
        recordingStatus: String,
        recordingDefinitionGUID: String,
        channelId: String,
        regionalChannelNumber: Int,
        episodeScope: String,
        seriesId: String,
        recordGuid: String,
        schedulingTime: Int,
        postPadding: Int,
        isAutoDeletionEnabled: Boolean,
    ): Result<UpdateMrRecordingResponse> {
        val res = mediaroomRecordingsApi.updateRecording(recordingType, title, duration, programId,
            programStartTime, recordGuid, recordingDefinitionGUID, episodeScope, seriesId, channelId,
            regionalChannelNumber, schedulingTime, postPadding, isAutoDeletionEnabled,
            sessionCookie = (sdk.cache.user.value as User).tokens.sessionCookie())
        // An API error is returned before any polling.
        if (res.response.resultCode != "OK") {
            return Result.failure(ApiException(res.response.errorDescription, res.response.message))
        }

        var recording: RecordingDefinition? = null
        val delay = TimeUnit.SECONDS.toMillis(getPendingCallDelayInSec().toLong())
        var tries = 1
        // Every iteration waits the full configured interval. There is no one-second shortcut
        // after a failure here.
        while (currentCoroutineContext().isActive && recording == null && tries <= getMaxGetCallsTries()) {
            Timber.d("Update recording check tries: $tries. Delay $delay")
            delay(delay)
            // isSeries is true only when recordingType equals "series" exactly.
            val checkRes = checkIfRecordingUpdated(recordingStatus, channelId, programStartTime,
                postPadding, isAutoDeletionEnabled, recordingType == "series", episodeScope, recordGuid,
                recordingDefinitionGUID, schedulingTime)
            // A failed check leaves recording null, so the loop tries again.
            recording = checkRes.getOrNull()
            tries++
        }
        Timber.d("Update recording $recordingType $title. Updated recording = $recording")
        // Always a success once the update call returned "OK". The recording may be null if never
        // confirmed, and the flag reports whether the update response listed any conflicts.
        return Result.success(UpdateMrRecordingResponse(recording,
            res.response.resultObj.conflicts.isNotEmpty()))
    }

    companion object
}
