/*
 * Serializable DRM settings for casting: license URL, protection system, extra request headers and
 * a credentials flag.
 */
package com.valmetro.mediaroom.tvx.core.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class CastDrm(
    val headers: Map<String, String>,
    val licenseUrl: String,
    val protectionSystem: String,
    val withCredentials: Boolean
)
