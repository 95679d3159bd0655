/*
 * Converts epoch milliseconds to local date-times and gives the current local time and the current
 * UTC time rounded down to the minute.
 */
package com.valmetro.mediaroom.tvx.core.utils

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

object DateUtil {
    /**
     * Converts epoch milliseconds to a local date-time in the system default time zone
     */
    fun getLocalDateTime(epochMillis: Long): LocalDateTime {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault())
    }

    /**
     * The day checks in DateUtilKt compare against this value.
     */
    fun now(): LocalDateTime {
        return LocalDateTime.now(ZoneId.systemDefault())
    }
    fun truncatedUtcTimeInMs(): Long {
        val now = LocalDateTime.now(ZoneOffset.UTC)
        // Drops seconds and nanoseconds first, so 10:42:37.5 UTC gives the epoch millis for
        // 10:42:00.
        return TimeUnit.SECONDS.toMillis(now.truncatedTo(ChronoUnit.MINUTES).toEpochSecond(ZoneOffset.UTC))
    }
}
