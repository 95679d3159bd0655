/*
 * Holds a serializable channel record with empty or zero defaults.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Channel {
    /**
     * Only this class can change the ID.
     */
    var channelId: Int = 0
        private set
    val channelName: String = ""
    val callLetter: String = ""
    val regions: List<Region> = emptyList()
}
