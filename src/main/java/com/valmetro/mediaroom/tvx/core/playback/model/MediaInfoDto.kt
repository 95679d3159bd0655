/*
 * Serializable description of one media item, combining custom cast data, a numeric duration and
 * cast metadata.
 */
package com.valmetro.mediaroom.tvx.core.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class MediaInfoDto(
        val customData: CastCustomData,
        val duration: Double,
        val metadata: CastMediaMetadata)
