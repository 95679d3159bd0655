/*
 * Serializable channel record; decoding leaves id and name empty when absent.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

import kotlinx.serialization.Serializable

@Serializable
class ChannelEntry {
    val id: String = ""
    private val name: String = ""
}
