/*
 * Serializable debug settings: an AglDebugVersion plus an optional base URL, null when omitted.
 */
package com.valmetro.mediaroom.tvx.sdk.debug

import kotlinx.serialization.Serializable

@Serializable
data class DebugConfig(
    val agl: AglDebugVersion,
    val baseUrl: String? = null,
)
