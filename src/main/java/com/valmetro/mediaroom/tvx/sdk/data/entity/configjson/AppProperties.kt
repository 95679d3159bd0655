/*
 * Holds app settings decoded from config JSON with kotlinx.serialization; every property has a
 * default, so any key missing from the JSON keeps the value written here.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

import kotlinx.serialization.Serializable

@Serializable
class AppProperties {
    private val environment: String = ""
    val scheme: String = ""
    private val url: String = ""
    val strings_en_url: String = ""
    val strings_fr_url: String = ""
    private var still_watching_timeout_in_minutes: Int = 0
    /**
     * Private setters let other code read these values but not change them after decoding.
     */
    var binge_watching_time_on_screen_in_seconds: Int = 0
        private set
    var binge_watching_show_when_progress_percent: Int = 0
        private set
    //of duration
    val bookmark_valid_after_seconds: Int = 10
    //of duration
    val bookmark_valid_before_percent: Int = 98
    val kill_switch: KillSwitch = KillSwitch()
    val widevine_url: String = "https://multidrm.core.verimatrixcloud.net/widevine"
    val recordings: RecordingsConfig = RecordingsConfig()
    val refresh_token_interval_sec: Int = 2 //How often to refresh the token
}
