/*
 * Declares how an existing recording is edited: cloud recordings by the chosen program and episode
 * scope, local MediaRoom ones by explicit scheduling values.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.UpdateMrRecordingResult

interface UpdateRecordingUseCase {
    suspend fun updateCloudRecording(
        recording: SingleRecording,
        selectedProgram: Container,
        seriesEpisodeScope: String
    ): Result<SingleRecording>

    /**
     * Returns an UpdateMrRecordingResult instead of the updated SingleRecording.
     */
    suspend fun updateLocalRecording(
        recording: SingleRecording,
        channelId: String,
        channelNumber: Int,
        postPadding: Int,
        isAutoDeletionEnabled: Boolean,
        programStartTime: Long,
        seriesSchedulingTime: Int,
        seriesEpisodeScope: String
    ): Result<UpdateMrRecordingResult>
}
