/*
 * Turns numbers of seconds or milliseconds into short duration strings.
 */
package com.valmetro.mediaroom.tvx.sdk.helper.extensions

/**
 * The receiver is in seconds, and leftover seconds are dropped: 3725 gives "1h 02m", and 59 gives
 * "00m".
 */
val Int.formattedDuration: String
    get() {
        val hours: Int = this / 3600
        val minutes: Int = (this - hours * 3600) / 60
        val hoursString = if (hours > 0) "${hours}h " else ""
        val minutesString = "${if (minutes < 10) "0" else ""}${minutes}m"

        return hoursString + minutesString
    }

/**
 * Same arithmetic as formattedDuration, but the caller supplies the hour and minute suffixes.
 */
fun Long.getFormattedDuration(hourString: String, minuteString: String): String {
    val hours: Long = this / 3600
    val minutes: Long = (this - hours * 3600) / 60

    val hoursString = if (hours > 0) "$hours$hourString " else ""
    val minutesString = "${if (minutes < 10) "0" else ""}$minutes$minuteString"

    return hoursString + minutesString
}

/**
 * The receiver is in milliseconds. It gives "H:MM:SS", or "MM:SS" under one hour; 3,723,000 gives
 * "1:02:03", and hours wrap at 24.
 */
fun Int.millisecondsToTimeString(): String {
    val seconds = (this / 1000) % 60
    val minutes = (this / (1000 * 60)) % 60
    val hours = (this / (1000 * 60 * 60)) % 24

    var timeString = ""
    timeString += if (hours > 0) "$hours${":"}" else ""
    timeString += if (minutes < 10) "0$minutes${":"}" else "$minutes${":"}"
    timeString += if (seconds < 10) "0$seconds" else "$seconds"

    return timeString
}
