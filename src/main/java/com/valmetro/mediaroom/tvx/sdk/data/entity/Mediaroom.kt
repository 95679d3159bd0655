/*
 * Serializable holder for channel, program and series ids, each empty when absent.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

@Serializable
class Mediaroom {
    val channelId: String = ""
    val programId: String = ""
    val seriesId: String = ""
}
