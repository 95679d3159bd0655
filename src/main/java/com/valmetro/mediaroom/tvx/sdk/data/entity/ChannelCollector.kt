/*
 * Models one channel's descriptive data plus its security entries for kotlinx.serialization; every
 * property is private and defaulted, so keys absent from input decode as empty, zero or false.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class ChannelCollector {
    private val callLetter: String = ""
    private val channelRefNumber: String = ""
    private val channelDescription: String = ""
    private val channelTimezone: String = ""
    private val affiliation: String = ""
    private val category: String = ""
    private val dmaMarketName: String = ""
    private var dmaMarketRank: Int = 0
    private var isChannelObserved: Boolean = false
    private var isContentProtected: Boolean = false
    private var isEnabled: Boolean = false
    /**
     * Each element decodes through the ChannelCollectorSecurity serializer.
     */
    private val channelCollectorSecurity: List<ChannelCollectorSecurity> = emptyList()
}
