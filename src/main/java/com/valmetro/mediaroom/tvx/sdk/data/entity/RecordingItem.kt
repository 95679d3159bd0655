/*
 * Serializable pair of Long values, both defaulting to zero.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class RecordingItem(
    private val recordId: Long = 0L,
    private val startDeltaTime: Long = 0L
)
