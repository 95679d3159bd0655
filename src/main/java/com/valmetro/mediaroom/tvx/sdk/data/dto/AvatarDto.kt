/*
 * Serializable avatar record whose fields all default to null, so JSON missing any key still
 * decodes.
 */
package com.valmetro.mediaroom.tvx.sdk.data.dto

import kotlinx.serialization.Serializable

@Serializable
class AvatarDto(
    val id: String? = null,
    val category: String? = null,
    val displayImages: List<DisplayImageDto>? = null,
    val displayName: String? = null,
    val status: String? = null,
    val type: String? = null
)
