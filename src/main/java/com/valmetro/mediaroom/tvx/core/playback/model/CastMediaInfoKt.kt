/*
 * Converts a Google Cast MediaInfo into CastMediaInfo, logging and returning null when metadata is
 * missing or any step throws, and detects trailers.
 */
@file:JvmName("CastMediaInfoKt")

package com.valmetro.mediaroom.tvx.core.playback.model

import com.google.android.gms.cast.MediaInfo
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.toCastMediaMetadata
import kotlinx.serialization.json.Json
import timber.log.Timber

fun MediaInfo.toCastMediaInfo(): CastMediaInfo? = try {
    metadata?.toCastMediaMetadata()?.run {
        // Here this is the mapped metadata; customData's string form is decoded as JSON, and a
        // null customData becomes "null", which throws and lands in the catch.
        CastMediaInfo(
            this,
            Json.decodeFromString(this@toCastMediaInfo.customData.toString()),
            this@toCastMediaInfo.streamDuration
        )
    } ?: run {
        Timber.e("Invalid MediaInfo. Metadata not found")
        null
    }
} catch (e: Exception) {
    Timber.e("Invalid MediaInfo object. $e")
    null
}

/**
 * Case-insensitive, so "trailer" also matches.
 */
fun CastMediaInfo.isTrailer() = metadata.assetType.equals("TRAILER", true)
