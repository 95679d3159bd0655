/*
 * Carries recording interval and retry settings decoded with kotlinx.serialization; missing keys
 * keep zero intervals and one retry attempt.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

import kotlinx.serialization.Serializable

@Serializable
class RecordingsConfig {
    private var lpvr_get_interval_sec: Int = 0
    var lpvr_pending_retry_interval_sec: Int = 0
        private set
    val lpvr_pending_recording_retry_attempts: Int = 1
}
