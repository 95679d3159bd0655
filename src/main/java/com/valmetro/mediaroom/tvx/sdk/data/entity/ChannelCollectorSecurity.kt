/*
 * Serializable security entry for one channel; each of its four strings decodes as empty when its
 * key is absent.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class ChannelCollectorSecurity {
    private val callLetter: String = ""
    private val channelRefNumber: String = ""
    private val securityCode: String = ""
    private val securityOptions: String = ""
}
