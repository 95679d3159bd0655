/*
 * Mirrors the SDK update response at the domain level, holding a SingleRecording in place of the
 * definition.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.model

data class UpdateMrRecordingResult(
    val updatedRecording: SingleRecording?,
    val hasConflicts: Boolean
)
