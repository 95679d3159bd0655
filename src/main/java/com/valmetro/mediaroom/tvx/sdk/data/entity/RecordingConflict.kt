/*
 * Serializable record of a conflict, holding three ids and a list of scheduled recording ids, all
 * defaulting empty.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class RecordingConflict {
    private val resolveConflictGuiId: String = ""
    private val conflictRecordingId: String = ""
    private val scheduledRecordingIds: List<String> = emptyList()
}
