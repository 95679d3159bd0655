/*
 * Wraps an epoch-millisecond timestamp and, once at construction, derives its Instant, its local
 * date-time in the system default zone, and a 12-hour clock label such as "3:05 PM".
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class TimeInfo (val timeMills: Long) {
    val instant: Instant
    val localDateTime: LocalDateTime
    private val label: String

    init {
        instant = Instant.ofEpochMilli(timeMills)
        // The zone is read only here, so a later change of default zone leaves this value
        // unchanged.
        localDateTime = LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
        // Some locales format the meridiem as "a.m."/"p.m."; normalize to "AM"/"PM"
        label = DateTimeFormatter.ofPattern("h:mm a").format(localDateTime)
            .replace("a.m.", "AM").replace("p.m.", "PM")
    }
}
