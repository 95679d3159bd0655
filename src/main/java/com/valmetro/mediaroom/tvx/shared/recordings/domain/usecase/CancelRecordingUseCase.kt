/*
 * Contract for cancelling a single recording, with the Cancelled or Deleted outcome wrapped in a
 * Result.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.usecase

import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

public interface CancelRecordingUseCase {

    public suspend fun cancelRecording(recording: SingleRecording): Result<CancelRecordingResult>
}
