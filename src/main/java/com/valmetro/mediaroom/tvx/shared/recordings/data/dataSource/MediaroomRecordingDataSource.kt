/*
 * Declares the data source for Mediaroom recordings, where each recording is described by a
 * RecordingDefinition. Adding and updating return Kotlin Result values and listing returns a
 * TaskResult. Deleting or canceling reports only success as a Boolean.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.data.dataSource

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.RecordingDefinition
import com.valmetro.mediaroom.tvx.shared.recordings.data.model.UpdateMrRecordingResponse
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

interface MediaroomRecordingDataSource {

    @WorkerThread
    suspend fun addRecording(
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
        isAutoDeletionEnabled: Boolean
    ): Result<RecordingDefinition>

    /**
     * Takes the same program and series fields as addRecording plus recordingStatus,
     * recordingDefinitionGUID and recordGuid, and returns its reply as UpdateMrRecordingResponse
     * rather than a RecordingDefinition.
     */
    @WorkerThread
    suspend fun updateRecording(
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
        isAutoDeletionEnabled: Boolean
    ): Result<UpdateMrRecordingResponse>

    /**
     * filterStatus is nullable and defaults to an empty list, so null is a value callers can pass
     * that differs from leaving it out.
     */
    @WorkerThread
    suspend fun getRecordings(
        sortOrder: String = "asc",
        filterStatus: List<String>? = emptyList(),
        filterStartTime: Long = 0L,
        filterSeriesId: String = "",
        filterProgramType: String = ""
    ): TaskResult<List<RecordingDefinition>>

    /**
     * A Boolean carries no error detail, so when this returns false callers cannot tell why.
     */
    @WorkerThread
    suspend fun deleteRecording(recording: SingleRecording): Boolean

    @WorkerThread
    suspend fun cancelRecording(recording: SingleRecording): Boolean
}
