/*
 * Holds a user profile update request for kotlinx serialization, where every field but username
 * may be left null, and uses reflection to check whether any optional field was set.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api.request

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlin.reflect.full.memberProperties

@Keep
@Serializable
data class UpdateUserProfileRequestBody(
    val username: String, // required
    val profileName: String? = null,
    val uiLanguage: String? = null,
    val avatarId: String? = null,
    val purchaseEnabled: Boolean? = null,
    val exitProofEnabled: Boolean? = null,
    val closedCaptioningEnabled: Boolean? = null,
    val describedVideoEnabled: Boolean? = null,
    val userPcExtendedRatings: String? = null,
    val pcLevelVod: String? = null,
    val pcLevelEpg: String? = null,
    val parentalControlPin: String? = null,
) {
    // Checks that at least one property other than username is non-null
    fun isValid(): Boolean {
        // Filtering out username leaves the eleven optional properties, and a property added to
        // the constructor is included without changing this method.
        val properties = UpdateUserProfileRequestBody::class.memberProperties.filter { it.name != "username" }
        // Only null counts as unset, so purchaseEnabled = false makes the body valid, and a body
        // with only username set returns false.
        return properties.isNotEmpty() && properties.any { it.getter.call(this) != null }
    }
}
