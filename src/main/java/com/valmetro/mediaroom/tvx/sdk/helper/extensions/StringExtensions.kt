package com.valmetro.mediaroom.tvx.sdk.helper.extensions

import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

import timber.log.Timber

fun String.capitalizeFirst(): String =
    trim().lowercase().replaceFirstChar { it.titlecase(Locale.CANADA) }

fun String.capitalizeWords(): String =
    trim().lowercase().split(" ").joinToString(" ") { word -> word.trim().replaceFirstChar { it.titlecase(Locale.CANADA) } }

/**
 * A null other is treated as an empty string, which every string contains, so the result is then
 * true.
 */
fun String.equalsOrContains(other: String?, ignoreCase: Boolean = false): Boolean =
    this.equals(other, ignoreCase) || this.contains(other ?: "", ignoreCase)

/**
 * Returns an empty string for empty or unparseable input; e.g. "2021-03-05" becomes "March 5,
 * 2021" under an English default locale.
 */
fun String.getFormattedOriginalAirDate(): String {
    var formattedDate = ""
    if (this.isNotEmpty()) {
        val date = try {
            // Parse the date string in yyyy-MM-dd format
            LocalDate.parse(this)
        } catch (e: Exception) {
            Timber.e(e, "Error parsing date")
            null
        }

        if (date != null) {
            // Format the date as "Month day, year"
            val month = date.month.getDisplayName(TextStyle.FULL, Locale.getDefault())
            val day = date.dayOfMonth
            val year = date.year

            formattedDate = "$month $day, $year"
        }
    }

    return formattedDate
}


/**
 * return the string with a maxChars + ellipsize, if the length is equal or lower than maxChars then return itself.
 */
fun String.truncate(maxChars: Int, ellipsize: String = "..."): String {
    // The result is maxChars characters plus the ellipsis, e.g. "abcdef".truncate(3) gives
    // "abc...".
    return if (this.length > maxChars) return this.substring(0, maxChars) + ellipsize
    else this
}
