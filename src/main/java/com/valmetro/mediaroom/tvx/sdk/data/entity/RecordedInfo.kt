/*
 * Serializable pair of actual start and end times, both zero until set.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class RecordedInfo() {
    private var actualStartTime: Long = 0
    private var actualEndTime: Long = 0
}
