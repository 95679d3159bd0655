@file:JvmName("DateUtilKt")

package com.valmetro.mediaroom.tvx.core.utils

import java.time.LocalDateTime

/**
 * The current date is taken in the system default time zone, as in DateUtil.now().
 */
fun LocalDateTime.isToday(): Boolean {
    return dayOfYear == DateUtil.now().dayOfYear
}

fun LocalDateTime.isTomorrow(): Boolean {
    return dayOfYear == DateUtil.now().plusDays(1).dayOfYear
}

fun LocalDateTime.isYesterday(): Boolean {
    return dayOfYear == DateUtil.now().minusDays(1).dayOfYear
}
