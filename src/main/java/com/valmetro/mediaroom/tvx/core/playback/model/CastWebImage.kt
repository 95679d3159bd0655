/*
 * Serializable cast image; absent fields default to an empty URL and zero size.
 */
package com.valmetro.mediaroom.tvx.core.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class CastWebImage(
    val url: String = "",
    val height: Int = 0,
    val width: Int = 0
)
