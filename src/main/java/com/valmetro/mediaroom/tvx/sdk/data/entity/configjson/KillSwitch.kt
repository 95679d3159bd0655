/*
 * Holds kill-switch settings decoded with kotlinx.serialization; every property has a default, so
 * keys missing from the input leave zero, false or empty strings.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

import kotlinx.serialization.Serializable

@Serializable
class KillSwitch {
    /**
     * The private setter keeps this value as decoded, since only code inside this class can change
     * it afterwards.
     */
    var if_version_below: Int = 0
        private set
    var is_force_update: Boolean = false
        private set
    val image_url: String = ""
    val title_id: String = ""
    val message_id: String = ""
    val ok_id: String = ""
    val cancel_id: String = ""
    val google_play_package_name: String = ""
    private val amazon_appstore_package_name: String = ""
}
