package com.valmetro.mediaroom.tvx.sdk.data.dto

import kotlinx.serialization.Serializable

/**
 * Serializable image record whose id and ratio stay private, leaving imageUrl as the only public
 * field.
 */
@Serializable
class DisplayImageDto(
    private val imageExternalId: String,
    private val imageRatio: String,
    val imageUrl: String
)
