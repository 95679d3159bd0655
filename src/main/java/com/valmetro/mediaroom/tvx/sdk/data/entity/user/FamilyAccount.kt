/*
 * Holds one family member's account record as decoded by kotlinx.serialization; every property has
 * a default, so absent keys become empty strings, zero, false or null.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.user

import com.valmetro.mediaroom.tvx.sdk.data.dto.AvatarDto
import kotlinx.serialization.Serializable

@Serializable
class FamilyAccount {
        /**
         * Private body properties with backing fields are still part of the serialized form.
         */
        private val firstname: String = ""
        private val surname: String = ""
        val username: String = ""
        /**
         * The private setter leaves the generated serializer able to assign while callers only
         * read.
         */
        var userId: Int = 0
                private set
        val email: String = ""
        private val mobileNumber: String = ""
        var isMaster: Boolean = false
                private set
        private var isAdmin: Boolean = false
        var purchaseEnabled: Boolean = false
                private set
        var profileName: String? = null
                private set
        var kidsProfile: Boolean = false
                private set
        var exitProofEnabled: Boolean = false
                private set
        var avatar: AvatarDto? = null
                private set
        var closedCaptioningEnabled: Boolean = false
                private set
        var describedVideoEnabled: Boolean = false
                private set
        var uiLanguage: String? = null
                private set
        val status: String = ""
        /**
         * These levels stay raw strings; nothing here parses them.
         */
        val userPcLevelVod: String = ""
        val userPcLevelEpg: String = ""
        val userPcExtendedRatings: String = ""
}
