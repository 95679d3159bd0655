/*
 * Serializable channel record with private fields; channelId alone is a var, and missing fields
 * default to zero, empty strings or an empty list.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class IncludedChannel {
    private var channelId: Int = 0
    private val extChannelId: String = ""
    private val channelName: String = ""
    private val variants: List<String> = emptyList()
}
