/*
 * Defines a closed set of recording failures that callers can match exhaustively; only the update
 * failure carries data, an episode-scope flag that defaults to false.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain

sealed class RecordingExceptions : Exception() {
    object CancelRecordingException : RecordingExceptions()
    object DeleteRecordingException : RecordingExceptions()
    data class UpdateRecordingException(val episodeScopeError: Boolean = false) :
        RecordingExceptions()
}
