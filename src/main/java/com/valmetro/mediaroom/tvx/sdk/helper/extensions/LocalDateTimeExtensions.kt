/*
 * Formats the date and time parts of a LocalDateTime for display.
 */
package com.valmetro.mediaroom.tvx.sdk.helper.extensions

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * The default pattern gives the full month name and a two-digit day, e.g. "March 05" in English.
 */
fun LocalDateTime.getDateFormatted(pattern: String = "MMMM dd", locale: Locale = Locale.getDefault()): String {
    val format = DateTimeFormatter.ofPattern(pattern).withLocale(locale)
    return toLocalDate().format(format)
}

/**
 * The formatter takes the default locale, e.g. "Mar 05, 2024".
 */
fun LocalDateTime.getDateFormattedMMMddYYYY(): String {
    val format = DateTimeFormatter.ofPattern("MMM dd, yyyy")
    return toLocalDate().format(format)
}

fun LocalDateTime.getDateTimeFormattedMMMddhhmmAM(): String {
    val format = DateTimeFormatter.ofPattern("MMM dd")
    return "${toLocalDate().format(format)}, ${getTimeFormatted()}"
        .replace("am", "AM")
        .replace("pm", "PM")
}

/**
 * Only exactly Locale.FRENCH gives 24-hour "21 h 05"; other locales, fr_CA included, give "9:05
 * PM", with uppercase and dot removal turning forms like "p.m." into "PM".
 */
fun LocalDateTime.getTimeFormatted(locale: Locale = Locale.getDefault()): String =
    if (locale == Locale.FRENCH)
        toLocalTime().format(DateTimeFormatter.ofPattern("HH 'h' mm"))
    else
        toLocalTime().format(DateTimeFormatter.ofPattern("h:mm a")).uppercase().replace(".", "")
