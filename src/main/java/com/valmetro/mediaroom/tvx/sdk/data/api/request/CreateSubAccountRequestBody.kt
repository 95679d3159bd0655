/*
 * Holds the fields sent to create a sub-account profile, serialized with kotlinx.serialization;
 * only profileName and avatarId are required, and every other field defaults to null.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api.request

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class, so its serializer and property
 * names stay intact.
 */
@Keep
@Serializable
data class CreateSubAccountRequestBody(
    val profileName: String,
    val avatarId: String,
    val kidsProfile: Boolean? = null,
    val isAdmin: String? = null,
    val closedCaptioningEnabled: Boolean? = null,
    val describedVideoEnabled: Boolean? = null,
    val uiLanguage: String? = null,
    val purchaseEnabled: String? = null,
    val email: String? = null,
    val exitProofEnabled: Boolean? = null,
    val pcLevelEpg: String? = null,
    val pcLevelVod: String? = null
)
