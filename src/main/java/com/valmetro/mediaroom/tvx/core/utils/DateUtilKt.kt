/*
 * Extension checks for whether a date-time falls on today, tomorrow or yesterday, comparing only
 * the calendar date in the system zone.
 */
@file:JvmName("DateUtilKt")

package com.valmetro.mediaroom.tvx.core.utils

import java.time.LocalDateTime

fun LocalDateTime.isToday(): Boolean {
    return toLocalDate() == DateUtil.now().toLocalDate()
}

fun LocalDateTime.isTomorrow(): Boolean {
    return toLocalDate() == DateUtil.now().plusDays(1).toLocalDate()
}

fun LocalDateTime.isYesterday(): Boolean {
    return toLocalDate() == DateUtil.now().minusDays(1).toLocalDate()
}
