/*
 * Deserializes the CHROMECAST_RESTRICTIONS field into cast restrictions, falling back to NONE when
 * the field is absent.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetExtendedMetadata(
    @SerialName("CHROMECAST_RESTRICTIONS")
    val castRestrictions: CastRestrictions = CastRestrictions.NONE
)
