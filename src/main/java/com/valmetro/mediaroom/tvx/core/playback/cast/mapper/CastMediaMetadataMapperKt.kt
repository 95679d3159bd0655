/*
 * Converts Google Cast MediaMetadata into the app's CastMediaMetadata by reading standard and
 * custom keys. The two extension properties classify the resulting contentType as live or
 * recording.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.mapper

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.valmetro.mediaroom.tvx.core.playback.model.CastMediaMetadata
import com.valmetro.mediaroom.tvx.core.playback.model.CastWebImage
import com.valmetro.mediaroom.tvx.core.playback.model.TrickPlayRestrictions

/**
 * Content types that count as live; matching is exact and case-sensitive.
 */
private val liveContentTypes =
    listOf(
        "LIVE",
        "PROGRAM",
        "ITEM_CHANNEL",
    )

internal val CastMediaMetadata.isLiveContentType: Boolean
    get() = liveContentTypes.contains(contentType)

internal val CastMediaMetadata.isRecordingContentType: Boolean
    get() = contentType == "RECORDING"

/**
 * Absent string keys become empty strings through orEmpty. A trick-play name that getByNameOrNull
 * maps to null falls back to TrickPlayRestrictions.NONE. Numeric keys are passed through as the
 * Cast getters return them.
 */
internal fun MediaMetadata.toCastMediaMetadata(): CastMediaMetadata =
    CastMediaMetadata(
        assetId = getString("KEY_CUSTOM_ASSET_ID").orEmpty(),
        contentId = getString("KEY_CUSTOM_CONTENT_ID").orEmpty(),
        assetType = getString("KEY_CUSTOM_ASSET_TYPE").orEmpty(),
        contentType = getString("KEY_CUSTOM_CONTENT_TYPE").orEmpty(),
        sectionDuration = getTimeMillis(MediaMetadata.KEY_SECTION_DURATION),
        trickPlayRestrictions =
            TrickPlayRestrictions.getByNameOrNull(
                getString("KEY_CUSTOM_TRICKPLAY_RESTRICTIONS").orEmpty(),
            ) ?: TrickPlayRestrictions.NONE,
        sectionStartAbsoluteTime = getTimeMillis(MediaMetadata.KEY_SECTION_START_ABSOLUTE_TIME),
        title = getString(MediaMetadata.KEY_TITLE).orEmpty(),
        subtitle = getString(MediaMetadata.KEY_SUBTITLE).orEmpty(),
        images = images.map { it.toCastWebImage() },
        metadataType = mediaType,
        pcRating = getString("KEY_CUSTOM_PC_RATING").orEmpty(),
        recordingStartDeltaTimeSec = getInt("KEY_CUSTOM_PVR_START_DELTA_TIME"),
        recordingStopDeltaTimeSec = getInt("KEY_CUSTOM_PVR_STOP_DELTA_TIME"),
        channelId = getInt("KEY_CUSTOM_CHANNEL_ID"),
        channelNumber = getInt("KEY_CUSTOM_CHANNEL_NUMBER"),
        channelLogoUrl = getString("KEY_CUSTOM_CHANNEL_LOGO_URL").orEmpty(),
        analyticsData = getString("KEY_CUSTOM_ANALYTICS").orEmpty(),
    )

/**
 * The image's Uri is stored as its string form, together with its width and height.
 */
internal fun WebImage.toCastWebImage(): CastWebImage =
    CastWebImage(
        url = url.toString(),
        height = height,
        width = width,
    )
