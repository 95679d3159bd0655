/*
 * Serializable holder for content quality and device and stream counts, all private, with
 * defaults.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Limit {
    private val contentQuality: String = ""
    private var maxDevices: Int = 0
    private var maxStreams: Int = 0
}
