/*
 * Holds bookmark identifiers plus optional season and episode numbers.
 */
package com.valmetro.mediaroom.tvx.core.playback.model

import kotlinx.serialization.Serializable

/**
 * Defaulted fields may be absent when decoding; bookmarkSetId and bookmarkId must be present.
 */
@Serializable
data class CastBookmarkData(
    val uaId: String = "",
    val uaSeriesId: String = "",
    val bookmarkSetId: String,
    val bookmarkId: String,
    val seasonNumber: Int = 0,
    val episodeNumber: Int = 0,
    val externalContentId: String = ""
)
