/*
 * Serves user profile data from the shared SDK cache. Reads and updates go straight to the cache,
 * and the default avatar category comes from a property of the "user_profiles" feature toggle.
 */
package com.valmetro.mediaroom.tvx.profile.data.local

import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnablerImpl
import kotlinx.serialization.json.JsonPrimitive

class UserProfileLocalDataSourceImpl(private val sdkCache: SdkCache) :
    UserProfileLocalDataSource {

    override fun getCurrentUser(): User? {
        return sdkCache.user.value
    }

    override fun getDefaultAvatarCategory(): String {
        // Example: if the toggle's default_avatar_category property holds a string, that content
        // is returned; otherwise the result is "b_Butterflies".
        var defAvatarCategory = "b_Butterflies"
        val attribute = "default_avatar_category"
        // The toggles are built from both the cached user and the cached config, and only the
        // first one with id "user_profiles" is consulted.
        val featureToggle = FeatureEnablerImpl.getToggles(
            sdkCache.user.value,
            sdkCache.configJson.value
        ).firstOrNull { it.id == "user_profiles" }

        // Keeps the default category when the toggle or its property is missing
        featureToggle?.let {
            (featureToggle.properties[attribute] as JsonPrimitive?)?.content?.let { value ->
                defAvatarCategory = value
            }
        }

        return defAvatarCategory
    }

    override fun updateCurrentUser(profile: Profile) {
        sdkCache.updateUser(profile = profile)
    }
}
