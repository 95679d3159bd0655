/*
 * Represents one toggle entry of the configuration, built by kotlinx.serialization from JSON.
 * Missing keys keep their defaults, and the private setters let outside code read the state
 * without changing it.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

@Serializable
class FeatureToggle {
    val id: String = ""
    private val description: String = ""
    /**
     * Defaults to false, so a toggle whose JSON omits this key is off.
     */
    var is_enabled: Boolean = false
        private set
    /**
     * Stays null when the key is absent.
     */
    var user_visibility: String? = null
        private set
    /**
     * Primitives let each property be a string, number or boolean.
     */
    val properties: Map<String, JsonPrimitive> = emptyMap()

    companion object {
        // Toggle identifiers as plain strings, private to this class.
        private val values = listOf(
            "cloud_pvr_recordings",
            "mediaroom_recordings",
            "parental_pin",
            "purchase_pin",
            "buy_tvod",
            "conviva_analytics",
            "reco_more_like_this",
            "user_profiles",
            "emergency_customer_experience",
            "user_favorites",
            "pause_live_tv",
            "restart_tv",
            "chromecast",
            "favourite_channels",
            "cpvr_4k_playback",
            "pay_per_view",
            "look_back",
        )
    }
}
