/*
 * Serializable device description whose vendor, model and serial are read from android.os.Build at
 * construction.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import android.os.Build
import kotlinx.serialization.Serializable

@Serializable
class DeviceInfo(
    val deviceId: String = "",
    val deviceType: String
) {
    private val deviceIdType: String = "DEVICEID"
    private val deviceVendor: String = Build.MANUFACTURER
    private val deviceModel: String = Build.MODEL
    private val deviceSerial: String = Build.SERIAL
    /**
     * Uses the two fields above, so their declaration order matters.
     */
    private val deviceName: String = deviceVendor + " " + deviceModel
}
