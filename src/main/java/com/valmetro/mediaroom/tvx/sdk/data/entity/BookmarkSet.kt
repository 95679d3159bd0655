/*
 * Group data that is nested inside each Bookmark's serialized form.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

/**
 * Keys missing from the payload decode to empty strings.
 */
@Serializable
class BookmarkSet(
    val bookmarkSetId: String = "",
    val contentId: String = "",
    private val contentType: String = "",
    private val assetId: String = "",
    private val assetType: String = "",
)
