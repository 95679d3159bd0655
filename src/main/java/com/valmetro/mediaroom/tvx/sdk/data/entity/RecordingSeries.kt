/*
 * Serializable holder pairing a series id with its recording ids, both private.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class RecordingSeries {
    private var seriesId: Long = 0L
    private val recordIds: List<Long> = listOf()
}
