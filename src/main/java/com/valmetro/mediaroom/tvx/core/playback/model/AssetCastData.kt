/*
 * Holds one playable asset's identifiers, titles, episode numbers, artwork, parental level,
 * trick-play limits, optional channel details and airing offsets as an immutable serializable
 * value.
 */
package com.valmetro.mediaroom.tvx.core.playback.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that omits any field; only the three
 * channel fields use null for absence, while the rest fall back to empty strings, zero, NONE or
 * MASTER.
 */
@Serializable
data class AssetCastData(
    val assetId: String = "",
    val assetType: String = "MASTER",
    val contentId: String = "",
    val contentType: String = "",
    val durationMillis: Long = 0L,
    val uaId: String = "",
    val uaSeriesId: String = "",
    val uaGroupType: String = "",
    val title: String = "",
    val subtitle: String = "",
    val seasonNumber: Int = 0,
    val episodeNumber: Int = 0,
    val image169Url: String = "",
    val image23Url: String = "",
    val pcLevel: String = "",
    val trickPlayRestrictions: TrickPlayRestrictions = TrickPlayRestrictions.NONE,
    val channelId: Int? = null,
    val channelNumber: Int? = null,
    val channelLogoUrl: String? = null,
    val airingStartTimeMillis: Long = 0L,
    val externalId: String = "",
    val startDeltaTimeMillis: Long = 0L,
    val stopDeltaTimeMillis: Long = 0L
)
