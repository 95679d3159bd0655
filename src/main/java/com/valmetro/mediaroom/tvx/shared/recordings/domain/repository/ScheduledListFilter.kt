/*
 * Keeps only recordings whose status is Scheduled or Conflicted, in their original order.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.repository

import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

/**
 * Status matching is exact and case-sensitive.
 */
private val scheduledStatuses = setOf("Scheduled", "Conflicted")

internal fun scheduledListFilter(list: List<SingleRecording>): List<SingleRecording> = list
    .filter { scheduledStatuses.contains(it.status) }
