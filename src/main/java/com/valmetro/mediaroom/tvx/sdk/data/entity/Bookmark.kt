/*
 * Holds one bookmark record that kotlinx.serialization encodes and decodes, with a nested
 * BookmarkSet. Every property has a default, so a payload that lacks any key still decodes.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

/**
 * The generated serializer still reads and writes the private properties. From outside, only
 * bookmarkId, startDeltaTime, uaId and bookmarkSet are visible.
 */
@Serializable
class Bookmark(
    val bookmarkId: String = "",
    private val bookmarkTitle: String = "",
    private val bookmarkType: String = "",
    var startDeltaTime: Int = 0,
    private val deviceId: String = "",
    private val username: String = "",
    private val crmAccountId : String = "",
    private val assetPrivacy : String = "",
    val uaId: String = "",
    private val uaSeriesId: String = "",
    private var episodeNumber: Int = 0,
    private var season: Int = 0,
    private var isComplete: Boolean = false,
    val bookmarkSet: BookmarkSet = BookmarkSet()
)
