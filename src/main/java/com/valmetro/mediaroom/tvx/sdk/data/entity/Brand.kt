/*
 * Wraps a serializable brand string and can derive it from a profile's custom attributes.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import com.valmetro.mediaroom.tvx.sdk.data.entity.user.Profile
import kotlinx.serialization.Serializable

@Serializable
data class Brand(
    val value: String
) {
    companion object {
        fun fromProfile(profile: Profile): Brand {
            // Takes the first attribute named exactly BRAND; if none matches, the brand is an
            // empty string.
            var brandAttribute = profile.profileData.customAttributes.find {it.attributeName == "BRAND"  }
            return if (brandAttribute != null) { Brand(brandAttribute.attributeValue) } else Brand("")
        }
    }
}
