/*
 * Sorts raw cloud recording status strings into four buckets (scheduled, finished, in progress and
 * failed), so a status can be classified by which list contains it.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.model

object CloudRecordingStatus {
    val scheduled = listOf("Scheduling", "Rescheduling", "ScheduleSuccess", "RescheduleSuccess")
    val finished = listOf("RecordSuccess")
    val recording = listOf("Incomplete", "InProgress")
    val failed = listOf("RecordFailed", "FailedDueToNoSpace", "ScheduleFailed", "ScheduleCancelled")
}
