package com.valmetro.mediaroom.tvx.shared.recordings.domain.usecase

/**
 * Result of a recording cancel request: either [Cancelled] or [Deleted].
 */
sealed interface CancelRecordingResult {
    /**
     * Stateless singletons, so callers match them with when or identity.
     */
    object Cancelled : CancelRecordingResult
    object Deleted : CancelRecordingResult
}
