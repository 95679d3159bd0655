/*
 * Serializable response body carrying the single updated Profile returned after a user profile
 * update.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api.response

import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import kotlinx.serialization.Serializable

@Serializable
data class UpdateUserProfileResultObject(
    val profile: Profile
)
