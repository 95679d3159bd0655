/*
 * Cast media model built from a Google Cast MediaInfo by toCastMediaInfo.
 */
package com.valmetro.mediaroom.tvx.core.playback.model

data class CastMediaInfo(
    val metadata: CastMediaMetadata,
    val customData: CastCustomData,
    val duration: Long
)
