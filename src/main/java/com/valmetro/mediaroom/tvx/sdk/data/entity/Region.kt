/*
 * Serializable region entry whose id, regional channel number and default flag are publicly
 * readable but privately settable.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Region {
    var regionId: Int = 0
        private set
    var regionalChannelNumber: Int = 0
        private set
    var isDefault: Boolean = false
        private set
}
