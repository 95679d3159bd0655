/*
 * Holds an item's extended metadata as decoded by kotlinx serialization, where any field missing
 * from the JSON keeps its default. The capability and seek flags can be set from outside only
 * through the update methods, while the nested groups and strings stay fixed after decoding.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ExtendedMetadata {
        /**
         * Each flag falls back to false when its key is absent, and its private setter routes
         * later changes through the update methods below.
         */
        var hasDV: Boolean = false
                private set
        var hasCC: Boolean = false
                private set
        var fwdBlocked: Boolean = false
                private set
        var rwdBlocked: Boolean = false
                private set
        private var isHD: Boolean = false
        var isUHD: Boolean = false
                private set
        val epg: ExtendedMetadataEpg = ExtendedMetadataEpg()
        val dlum: ExtendedMetadataDlum = ExtendedMetadataDlum()
        val source: ExtendedMetadataSource = ExtendedMetadataSource()
        val categoryFilter: FilterGroup = FilterGroup()
        /**
         * The view-all screen's filter and sort groups, each a JSON array of FilterGroup sent as a
         * string; "" where the container offers none.
         */
        val filters: String = ""
        val sort: String = ""
        val isGhost: String = "N"
        /**
         * This field is read from and written to the JSON key CHROMECAST_RESTRICTIONS instead of
         * its property name, and falls back to NONE when that key is missing.
         */
        @SerialName("CHROMECAST_RESTRICTIONS")
        val castRestrictions: CastRestrictions = CastRestrictions.NONE

    fun updateFwdBlocked(isBlocked: Boolean){
        fwdBlocked = isBlocked
    }

    fun updateHasDv(hasDv: Boolean){
        hasDV = hasDv
    }

    fun updateRwdBlocked(isBlocked: Boolean){
        rwdBlocked = isBlocked
    }

    fun updatehasCc(hasCc: Boolean){
        hasCC = hasCc
    }

}
