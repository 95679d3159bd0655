/*
 * Carries an update outcome from the SDK layer: the updated recording definition, which may be
 * null, and whether the update hit conflicts.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.data.model

import com.valmetro.mediaroom.tvx.sdk.data.entity.RecordingDefinition

data class UpdateMrRecordingResponse(
    val updatedRecording: RecordingDefinition?,
    val hasConflicts: Boolean
)
