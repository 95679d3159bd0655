/*
 * Maps an avatar DTO to the Avatar model, or logs and returns null when the id or the first image
 * URL is missing.
 */
package com.valmetro.mediaroom.tvx.profile.data.mapper

import com.valmetro.mediaroom.tvx.profile.data.model.Avatar
import com.valmetro.mediaroom.tvx.sdk.data.dto.AvatarDto
import timber.log.Timber

fun AvatarDto.toAvatar(): Avatar? {
    // requireNotNull throws IllegalArgumentException, which the catch turns into null. Status and
    // type are compared ignoring case.
    return try {
        Avatar(
            id = requireNotNull(id) { "Id cannot be null" },
            url = requireNotNull( displayImages?.firstOrNull()?.imageUrl) { "imageUrl cannot be null" },
            name = displayName.orEmpty(),
            category = category.orEmpty(),
            isActive = status.equals("ACTIVE", ignoreCase = true),
            isKid = type.equals("KIDS", ignoreCase = true)
        )
    } catch (e: Exception) {
        Timber.e("Invalid AvatarDto: ${e.message}, dto: $this")
        return null
    }
}
