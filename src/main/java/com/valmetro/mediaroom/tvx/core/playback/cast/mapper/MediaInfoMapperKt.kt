/*
 * Builds the Cast load request for the playing asset. It fills standard and custom metadata keys,
 * serializes device, DRM, caption, language and bookmark settings into custom data, and picks
 * stream type and duration. One live-or-recording flag drives the channel fields, stream type and
 * duration. A separate isLive check decides whether a start position is sent.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.mapper

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.valmetro.mediaroom.tvx.core.playback.model.CastBookmarkData
import com.valmetro.mediaroom.tvx.core.playback.model.CastCustomData
import com.valmetro.mediaroom.tvx.core.playback.model.CastDrm
import com.valmetro.mediaroom.tvx.core.playback.player.PlayingAsset
import com.valmetro.mediaroom.tvx.core.utils.ImageUtils
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.toSystemLocale
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONObject
import java.util.concurrent.TimeUnit

internal fun PlayingAsset.toMediaLoadRequestData(
    videoUrl: String,
    drmToken: String,
    deviceId: String,
    widevineUrl: String,
    currentPosition: Long,
    isClosedCaptionEnabled: Boolean,
    isDescribedVideoEnabled: Boolean,
    showClosedCaptionButton: Boolean,
    showDescribedVideoButton: Boolean,
    bookmarkId: String,
    bookmarkSetId: String,
    isParentalPinEnabled: Boolean,
    language: Language,
    analyticsDataMap: Map<String, Any>,
): MediaLoadRequestData {
    // Content counts as live-or-recording when it is live, or when it is a RECORDING with a
    // positive airing start. A RECORDING with airingStartTimeMillis of 0 that is not live is
    // treated as on-demand.
    val itemIsRecording = this.assetData.contentType == "RECORDING"
    val contentIsLiveOrRecording = (itemIsRecording && this.assetData.airingStartTimeMillis > 0) || this.isLive

    val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
    with(mediaMetadata) {
        putString(MediaMetadata.KEY_TITLE, this@toMediaLoadRequestData.assetData.title)
        putString(MediaMetadata.KEY_SUBTITLE, this@toMediaLoadRequestData.assetData.subtitle)
        putString("KEY_CUSTOM_CONTENT_ID", this@toMediaLoadRequestData.assetData.contentId)
        putString("KEY_CUSTOM_ASSET_ID", this@toMediaLoadRequestData.assetData.assetId)
        putString("KEY_CUSTOM_ASSET_TYPE", this@toMediaLoadRequestData.assetData.assetType)
        putString("KEY_CUSTOM_CONTENT_TYPE", this@toMediaLoadRequestData.assetData.contentType)
        putString("KEY_CUSTOM_PC_RATING", this@toMediaLoadRequestData.assetData.pcLevel)
        putString("KEY_CUSTOM_TRICKPLAY_RESTRICTIONS", this@toMediaLoadRequestData.assetData.trickPlayRestrictions.name)
        // Two images are added in fixed order: the 16:9 image at width 480 first, then the 2:3
        // image at width 1024.
        addImage(WebImage(ImageUtils.createImageUri(url = this@toMediaLoadRequestData.assetData.image169Url, width = 480)))
        addImage(WebImage(ImageUtils.createImageUri(url = this@toMediaLoadRequestData.assetData.image23Url, width = 1024)))
        putTimeMillis(MediaMetadata.KEY_SECTION_DURATION, this@toMediaLoadRequestData.assetData.durationMillis)
        with(TimeUnit.MILLISECONDS) {
            // Start and stop deltas go out as whole seconds, truncated, so 90500 ms is sent as 90.
            putInt("KEY_CUSTOM_PVR_START_DELTA_TIME", toSeconds(this@toMediaLoadRequestData.assetData.startDeltaTimeMillis).toInt())
            putInt("KEY_CUSTOM_PVR_STOP_DELTA_TIME", toSeconds(this@toMediaLoadRequestData.assetData.stopDeltaTimeMillis).toInt())
        }
        // The analytics map is sent as one JSON string under a custom key, not as separate
        // metadata entries.
        putString("KEY_CUSTOM_ANALYTICS", JSONObject(analyticsDataMap).toString())
        if (contentIsLiveOrRecording) {
            // Missing channel id and number become 0, and a missing logo becomes an empty string.
            // These keys are written only for live-or-recording content.
            putInt("KEY_CUSTOM_CHANNEL_ID", this@toMediaLoadRequestData.assetData.channelId ?: 0)
            putInt("KEY_CUSTOM_CHANNEL_NUMBER", this@toMediaLoadRequestData.assetData.channelNumber ?: 0)
            putString("KEY_CUSTOM_CHANNEL_LOGO_URL", this@toMediaLoadRequestData.assetData.channelLogoUrl ?: "")
            putTimeMillis(MediaMetadata.KEY_SECTION_START_ABSOLUTE_TIME, this@toMediaLoadRequestData.assetData.airingStartTimeMillis)
        }
    }

    // These bookmark identifiers are nested inside the custom data below as bookmarkData.
    val bookmarkDate = CastBookmarkData(
        uaId = this@toMediaLoadRequestData.assetData.uaId,
        uaSeriesId = this@toMediaLoadRequestData.assetData.uaSeriesId,
        seasonNumber = this@toMediaLoadRequestData.assetData.seasonNumber,
        episodeNumber = this@toMediaLoadRequestData.assetData.episodeNumber,
        externalContentId = this@toMediaLoadRequestData.assetData.externalId,
        bookmarkSetId = bookmarkSetId,
        bookmarkId = bookmarkId
    )

    // The license request is marked as Widevine with credentials. The DRM token is sent as the
    // authorization header to widevineUrl.
    val jsonBookmarkData = CastCustomData(
        deviceId = deviceId,
        drm = CastDrm(
            headers = mapOf("authorization" to drmToken),
            licenseUrl = widevineUrl,
            protectionSystem = "widevine",
            withCredentials = true
        ),
        isParentalPinEnabled = isParentalPinEnabled,
        uiLanguage = language.toSystemLocale().toLanguageTag(),
        isClosedCaptionEnabled = isClosedCaptionEnabled,
        isDescribedVideoEnabled = isDescribedVideoEnabled,
        showClosedCaptionButton = showClosedCaptionButton,
        showDescribedVideoButton = showDescribedVideoButton,
        uaGroupType = this@toMediaLoadRequestData.assetData.uaGroupType,
        bookmarkData = bookmarkDate
    )

    val streamType = if (contentIsLiveOrRecording) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED
    // Live-or-recording streams report UNKNOWN_DURATION. On-demand streams report the asset
    // duration in milliseconds, the same value stored under KEY_SECTION_DURATION.
    val streamDuration = if (contentIsLiveOrRecording) MediaInfo.UNKNOWN_DURATION else this@toMediaLoadRequestData.assetData.durationMillis

    val mediaInfoBuilder = MediaInfo.Builder(videoUrl)
        .setStreamType(streamType)
        .setStreamDuration(streamDuration)
        .setContentType("application/dash+xml")
        .setMetadata(mediaMetadata)
        .setCustomData(JSONObject(Json.encodeToString(jsonBookmarkData)))

    // Unlike stream type, this check uses isLive alone. A recording with a positive airing start
    // is therefore sent as a live stream but still gets currentPosition, and live content of type
    // RESTART also gets it.
    return MediaLoadRequestData.Builder().apply {
        if (!this@toMediaLoadRequestData.isLive || this@toMediaLoadRequestData.assetData.contentType == "RESTART") {
            // Start position is only passed for non-live or restarted content
            setCurrentTime(currentPosition)
        }
    }.setMediaInfo(mediaInfoBuilder.build())
        .build()
}
