/*
 * Serializable ip and port pair, both private, defaulting to empty and zero.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Multicast {
    private val ip: String = ""
    private var port: Int = 0
}
