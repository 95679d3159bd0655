/*
 * Describes one cast media item as a kotlinx.serialization data class, so it can be encoded to and
 * decoded from the map or JSON sent with a cast session. Standard fields keep their property names
 * as keys. Custom fields are written under KEY_CUSTOM_* names through @SerialName, so renaming a
 * Kotlin property does not change the wire key.
 */
package com.valmetro.mediaroom.tvx.core.playback.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that leaves keys out. Missing text
 * becomes "", missing numbers become 0, metadataType becomes 1 and trickPlayRestrictions becomes
 * NONE.
 */
@Serializable
data class CastMediaMetadata(
    val title: String = "",
    val subtitle: String = "",
    val metadataType: Int = 1,
    val sectionDuration: Long = 0L,
    val images: List<CastWebImage> = emptyList(),
    val sectionStartAbsoluteTime: Long = 0L,

    // Custom fields
    @SerialName("KEY_CUSTOM_ASSET_ID")
    val assetId: String = "",
    @SerialName("KEY_CUSTOM_CONTENT_ID")
    val contentId: String = "",
    @SerialName("KEY_CUSTOM_ASSET_TYPE")
    val assetType: String = "",
    @SerialName("KEY_CUSTOM_CONTENT_TYPE")
    val contentType: String = "",
    @SerialName("KEY_CUSTOM_TRICKPLAY_RESTRICTIONS")
    val trickPlayRestrictions: TrickPlayRestrictions = TrickPlayRestrictions.NONE,
    @SerialName("KEY_CUSTOM_PC_RATING")
    val pcRating: String = "",
    @SerialName("KEY_CUSTOM_PVR_START_DELTA_TIME")
    val recordingStartDeltaTimeSec: Int = 0,
    @SerialName("KEY_CUSTOM_PVR_STOP_DELTA_TIME")
    val recordingStopDeltaTimeSec: Int = 0,
    @SerialName("KEY_CUSTOM_CHANNEL_ID")
    val channelId: Int = 0,
    @SerialName("KEY_CUSTOM_CHANNEL_NUMBER")
    val channelNumber: Int = 0,
    @SerialName("KEY_CUSTOM_CHANNEL_LOGO_URL")
    val channelLogoUrl: String = "",
    @SerialName("KEY_CUSTOM_ANALYTICS")
    val analyticsData: String = ""
)
