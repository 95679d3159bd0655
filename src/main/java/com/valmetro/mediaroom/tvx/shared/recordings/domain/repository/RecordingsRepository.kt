package com.valmetro.mediaroom.tvx.shared.recordings.domain.repository

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.UpdateMrRecordingResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface RecordingsRepository {

    /**
     * A stream of recording lists that callers collect rather than a one-shot fetch.
     */
    fun fetchScheduledList(): Flow<List<SingleRecording>>

    fun fetchRecordedList(): Flow<List<SingleRecording>>

    /**
     * As a StateFlow it always holds a current list, so a new collector gets it immediately.
     */
    val recordings: StateFlow<List<SingleRecording>>

    /**
     * Carries single changed recordings, separate from the full list in recordings.
     */
    val recentRecordingChangeEvent: SharedFlow<SingleRecording>

    /**
     * Clears the cached recordings.
     */
    fun clearCache()

    /**
     * Preloads the recording list.
     * @param forceReload If true, forces a reload of the recording list.
     */
    suspend fun preloadRecordingList(forceReload: Boolean = false)

    /**
     * Updates local states for recordings.
     */
    fun updateRecordingsLocalStates()

    /**
     * Updates the recording with the given ID to the given parameters
     */
    suspend fun updateMediaRoomRecording(
            recordingType: String,
            title: String,
            duration: Long,
            programId: String,
            programStartTime: Long,
            recordingStatus: String,
            recordingDefinitionGUID: String,
            channelId: String,
            regionalChannelNumber: Int,
            episodeScope: String = "",
            seriesId: String = "",
            recordGuid: String = "",
            schedulingTime: Int = -1,
            postPadding: Int = 0,
            isAutoDeletionEnabled: Boolean = true
    ): kotlin.Result<UpdateMrRecordingResult>

    /**
     * Gets the programs for the given id
     */
    suspend fun getPrograms(id: String): List<Container>

    /**
     * Non-suspending lookup against the program container; null means no recording was found.
     */
    fun findRecording(
            program: Container,
            ignoreRecorded: Boolean
    ): SingleRecording?

    /**
     * Schedule a recording of the provided program and return a [SingleRecording].
     */
    suspend fun scheduleRecording(
            program: Container,
            isSeries: Boolean,
            seriesEpisodeScope: String? = null
    ): SingleRecording

    /**
     * Delete recording.
     */
    suspend fun deleteRecording(recording : SingleRecording): Boolean

    /**
     * The outcome is reported through kotlin.Result, not the Boolean used by deleteRecording.
     */
    suspend fun cancelSingleCloudRecording(recording: SingleRecording): kotlin.Result<Unit>

    /**
     * The outcome is reported through kotlin.Result, so callers check it for failure.
     */
    suspend fun cancelMediaRoomRecording(recording: SingleRecording): kotlin.Result<Unit>
}
