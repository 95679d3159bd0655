/*
 * Holds one reminder decoded with kotlinx.serialization. Every field is private and has a default,
 * so a key missing from the input leaves 0 or empty text, and the class offers no accessors of its
 * own.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.user

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Reminder {
    private var reminderId: Int = 0
    private val title: String = ""
    private val contentType: String = ""
    private var contentId: Int = 0
    private val status: String = ""
    private var channelId: Int = 0

    // Wire name differs from the property name.
    @SerialName("prebookingTime")
    private var preBookingTimeMin: Int = 0
    private var airingStartTime: Int = 0
}
