/*
 * Serializable profile with a name and two bandwidth counters, starting empty and zero.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class DeviceProfile {
    private val name: String = ""

    private var networkBandwidth: Int = 0
    private var assignedVQEOverheadBW: Int = 0
}
