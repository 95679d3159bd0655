package com.valmetro.mediaroom.tvx.sdk.data.entity

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset

/**
 * The enum representing the possible start times for a full day of EPG data.
 */
enum class EpgTime(val time: LocalTime) {
    /** EPG data starting at midnight. */
    Time_00(LocalTime.of(0, 0, 0)),
    /** EPG data starting at 3:00 AM. */
    Time_03(LocalTime.of(3, 0, 0)),
    /** EPG data starting at 6:00 AM. */
    Time_06(LocalTime.of(6, 0, 0)),
    /** EPG data starting at 9:00 AM. */
    Time_09(LocalTime.of(9, 0, 0)),
    /** EPG data starting at noon. */
    Time_12(LocalTime.of(12, 0, 0)),
    /** EPG data starting at 3:00 PM. */
    Time_15(LocalTime.of(15, 0, 0)),
    /** EPG data starting at 6:00 PM. */
    Time_18(LocalTime.of(18, 0, 0)),
    /** EPG data starting at 9:00 PM. */
    Time_21(LocalTime.of(21, 0, 0));

    companion object {

        private fun epgTimeFromHour(hour: Int): EpgTime {
            return when {
                // This rounds the hour down to a three-hour block. Hour 14 gives Time_12, and hour
                // 15 gives Time_15.
                hour > 20 -> Time_21
                hour > 17 -> Time_18
                hour > 14 -> Time_15
                hour > 11 -> Time_12
                hour > 8 -> Time_09
                hour > 5 -> Time_06
                hour > 2 -> Time_03
                else -> Time_00
            }
        }

        /**
         * @param timeMills The now time in milliseconds.
         * @return A [Pair] with the [EpgTime] representing the starting time of the EPG data
         * and the [Instant] representing the starting time of the EPG data.
         */
        fun of(timeMills: Long): Pair<EpgTime, Instant> {
            // Hours are read in UTC, not the device zone, so the blocks align to UTC hours.
            val now = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(timeMills),
                ZoneOffset.UTC
            )
            val nowDate: LocalDate = now.toLocalDate()
            val epgTime: EpgTime = epgTimeFromHour(now.hour)
            // The block start is placed on the same UTC date as timeMills. For example, 16:45 UTC
            // gives Time_15 and 15:00 UTC that day, which is never later than the input.
            val firstDateTime: Instant =
                LocalDateTime.of(nowDate, epgTime.time).toInstant(ZoneOffset.UTC)
            return Pair(epgTime, firstDateTime)
        }
    }
}
