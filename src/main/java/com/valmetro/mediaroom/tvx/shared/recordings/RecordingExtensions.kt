/*
 * Turns recording models into display text: expiry countdowns, live status, start dates, durations
 * and episode labels. Both expiry builders share one path. calculateExpirationTimeMillis measures
 * how much of the retention window is left, counting from programStartTime against the system
 * clock. The day and hour helpers cut that to whole units, and processExpiryData picks which
 * prepared message applies. formattedExpiryDate looks its texts up by key through a
 * StringsDelegate and falls back to an empty string, while expirationDetailsFormatted reads
 * Strings properties and falls back to an availability sentence. Results depend on the current
 * time, so repeated calls can differ.
 */
package com.valmetro.mediaroom.tvx.shared.recordings

import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getDateFormatted
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getDateFormattedMMMddYYYY
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getFormattedDuration
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.EpisodeRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.GroupRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Locale
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Whole days left, truncated: with a 7-day window and a program that started 2.5 days ago, 4.5
 * days remain and this returns 4.
 */
fun SingleRecording.calculateExpirationDaysLeft(keepRecordingDays: Int): Int {
    val expirationTimeMillis = calculateExpirationTimeMillis(keepRecordingDays, this.programStartTime)
    return TimeUnit.MILLISECONDS.toDays(expirationTimeMillis).toInt()
}

/**
 * Total hours left, not the hours within the last day: the same 4.5 remaining days give 108.
 */
fun SingleRecording.calculateExpirationHoursLeft(keepRecordingDays: Int): Int {
    val expirationTimeMillis = calculateExpirationTimeMillis(keepRecordingDays, this.programStartTime)
    return TimeUnit.MILLISECONDS.toHours(expirationTimeMillis).toInt()
}

/**
 * Remaining time is the window minus the time elapsed since startTime, clamped at 0 so expired
 * recordings give 0 rather than a negative count; a start in the future leaves more than the full
 * window.
 */
private fun calculateExpirationTimeMillis(keepRecordingDays: Int, startTime: Long): Long {
    val elapsedTimeMillis = System.currentTimeMillis() - startTime
    val remainingTimeMillis = TimeUnit.DAYS.toMillis(keepRecordingDays.toLong()) - elapsedTimeMillis
    return remainingTimeMillis.coerceAtLeast(0)
}

/**
 * Only "Recording" and "Scheduled" are re-derived from the clock, since a stored status can lag
 * behind real time; any other status is returned unchanged.
 */
fun SingleRecording.calculateStatus(isCpvr: Boolean): String {
    val status = this.status
    val defaultCalculatedStatus = "Recording"
    if (status == defaultCalculatedStatus || status == "Scheduled") {
        val now          = System.currentTimeMillis()
        // Cloud recordings use startTime shifted by the start and stop deltas, while others use
        // the program slot, with duration taken as seconds and scaled to milliseconds.
        val startTimeMs  = if (isCpvr) this.startTime + this.startDeltaTime else this.programStartTime
        val endTimeMs    = if (isCpvr) this.startTime + this.stopDeltaTime  else startTimeMs + (this.duration * 1000L)
        // Both ends are inclusive: with a start of 1_000_000, a duration of 1800 and now at
        // 2_800_000, the result is still "Recording". If the start is after the end, the range is
        // empty and only "Scheduled" or "Recorded" can result.
        val isRecording  = now in startTimeMs..endTimeMs
        return when {
            isRecording -> defaultCalculatedStatus
            now < startTimeMs -> "Scheduled"
            else -> "Recorded"
        }
    } else return this.status
}

/**
 * Card variant: a non-positive retention setting logs an error and yields an empty string, and the
 * default text is also empty, so nothing shows while daysLeft is at or above expirationDaysLimit.
 */
fun SingleRecording.formattedExpiryDate(strings: StringsDelegate, keepRecordingDays: Int, expirationDaysLimit: Int = 4): String {
    if (keepRecordingDays <= 0) {
        Timber.e("keepRecordingDays must be greater than 0")
        return ""
    }
    val daysLeft = calculateExpirationDaysLeft(keepRecordingDays)
    val hoursLeft = calculateExpirationHoursLeft(keepRecordingDays)

    val daysTextWarning = if (daysLeft == 1) {
        strings.getString("cloud_pvr_availability_limit_reached_one_day")
    } else {
        // The looked-up text serves as a format pattern that receives daysLeft.
        String.format(strings.getString("cloud_pvr_availability_limit_reached_days_card"), daysLeft)
    }

    val hoursTextWarning = if (hoursLeft == 1) {
        strings.getString("cloud_pvr_availability_limit_reached_hour_card")
    } else {
        // The hour count is formatted into the text of this key whenever it is not exactly 1.
        String.format(strings.getString("cloud_pvr_availability_limit_reached_day_card"), hoursLeft)
    }

    return processExpiryData(
        daysLeft = daysLeft,
        hoursLeft = hoursLeft,
        daysTextWarning = daysTextWarning,
        hoursTextWarning = hoursTextWarning,
        minutesTextWarning = strings.getString("expiring_soon"),
        defaultText = "",
        expirationDaysLimit = expirationDaysLimit
    )
}

/**
 * Matches only when the locale equals Locale.FRENCH exactly, so a country-specific French locale
 * such as fr_CA takes the other format. The date comes from startTime in the device's time zone.
 */
fun SingleRecording.formattedStartDate(locale: Locale): String {
    return if(locale == Locale.FRENCH) {
        val date = LocalDateTime.ofInstant(Instant.ofEpochMilli(startTime), ZoneId.systemDefault())
        val dateFormat = "dd MMMM yyyy"
        date.getDateFormatted(dateFormat, locale)
    } else {
        val date = LocalDateTime.ofInstant(Instant.ofEpochMilli(startTime), ZoneId.systemDefault())
        date.getDateFormattedMMMddYYYY()
    }
}

/**
 * Same formatting as formattedStartDate, but it reads programStartTime and defaults to the device
 * locale.
 */
fun SingleRecording.formattedProgramStartTime(locale: Locale = Locale.getDefault()): String =
    if(locale == Locale.FRENCH) {
        val date = LocalDateTime.ofInstant(Instant.ofEpochMilli(programStartTime), ZoneId.systemDefault())
        val dateFormat = "dd MMMM yyyy"
        date.getDateFormatted(dateFormat, locale)
    } else {
        val date = LocalDateTime.ofInstant(Instant.ofEpochMilli(programStartTime), ZoneId.systemDefault())
        date.getDateFormattedMMMddYYYY()
    }

/**
 * The recorded span is the difference between the stop and start deltas, in milliseconds.
 */
fun SingleRecording.getDurationFormatted(): String {
    val recordingDurationMillis = stopDeltaTime - startDeltaTime
    val durationSeconds = TimeUnit.MILLISECONDS.toSeconds(recordingDurationMillis)

    // Use the recorded span when it is shorter than the program duration
    val isEdgeCase = durationSeconds in 1 until duration
    if (isEdgeCase) return durationSeconds.getFormattedDuration("h", "min")

    return duration.getFormattedDuration("h", "min")
}

/**
 * The same text as getDurationFormatted(), for the details screen's rating and duration line. Its
 * getter takes another JVM name, as getDurationFormatted is the function's.
 */
@get:JvmName("durationFormatted")
val SingleRecording.durationFormatted: String
    get() = getDurationFormatted()

/**
 * Panel variant: when daysLeft is at or above expirationDaysLimit, the availability text is
 * followed by the day count and the lowercased days word, as in "<text> 10 <days>" with a limit of
 * 4.
 */
fun SingleRecording.expirationDetailsFormatted(strings: Strings, keepRecordingDays: Int, expirationDaysLimit: Int = 4): String {
    if (keepRecordingDays <= 0) {
        Timber.e("keepRecordingDays must be greater than 0")
        return ""
    }

    val daysLeft = calculateExpirationDaysLeft(keepRecordingDays)
    val hoursLeft = calculateExpirationHoursLeft(keepRecordingDays)
    val lowerCaseDays = strings.days.get().lowercase()

    val daysTextWarning = if (daysLeft == 1) {
        strings.cloud_pvr_availability_limit_reached_one_day.get()
    } else {
        String.format(strings.cloud_pvr_availability_limit_reached_panel.get(), daysLeft)
    }

    val hoursTextWarning = if (hoursLeft == 1) {
        strings.cloud_pvr_availability_limit_reached_hour_card.get()
    } else {
        String.format(strings.cloud_pvr_availability_limit_reached_hour_panel.get(), hoursLeft)
    }

    return processExpiryData(
        daysLeft = daysLeft,
        hoursLeft = hoursLeft,
        daysTextWarning = daysTextWarning,
        hoursTextWarning = hoursTextWarning,
        minutesTextWarning = strings.expiring_soon.get(),
        defaultText = strings.recording_is_available_for.get() + " $daysLeft $lowerCaseDays",
        expirationDaysLimit = expirationDaysLimit
    )
}

/**
 * With a limit of 4: 0 days and 5 hours give the hours text, 0 days and 0 hours give the minutes
 * text, 2 days give the days text, and 4 or more give defaultText.
 */
private fun processExpiryData(daysLeft: Int, hoursLeft: Int, daysTextWarning: String, hoursTextWarning: String, minutesTextWarning: String, defaultText: String, expirationDaysLimit: Int): String {
    return if (daysLeft == 0) {
        if(hoursLeft >= 1) hoursTextWarning else minutesTextWarning
    } else if (daysLeft >= expirationDaysLimit) {
        defaultText
    } else {
        daysTextWarning
    }
}

/**
 * Finished, live and cancelled groups show the episode count followed by the lowercased episodes
 * text. Scheduled and conflicted groups show only the series label. Any other status appends the
 * scheduled text to the count.
 */
fun GroupRecording.getEpisodesString(strings: StringsDelegate): String {
    val status = this.status
    return if(status == "Recorded" || status == "Recording" || status == "Cancelled") {
        "${episodes.size} ${strings.getString("episodes").lowercase()}"
    } else if(status == "Scheduled" || status == "Conflicted"){
        strings.getString("series_recording")
    } else {
        "${episodes.size} ${strings.getString("episodes").lowercase()} ${
            strings.getString("scheduled")
        }"
    }
}

fun SeriesRecording.hasSingleEpisode(): Boolean = episodes.size == 1

/**
 * Adds a space only when both the prefix and the title are present: season 2, episode 5 and
 * "Pilot" give "S2 E5 Pilot", and with no numbers only the title remains.
 */
fun EpisodeRecording.getEpisodeTitleWithSeasonAndEpisodeNumber(): String {
    val seasonAndEpisodeNumber = getSeasonAndEpisodeNumber()
    val hasTitle = seasonAndEpisodeNumber.isNotBlank()
    return buildString {
        if (hasTitle) append(seasonAndEpisodeNumber)
        if (hasTitle && this@getEpisodeTitleWithSeasonAndEpisodeNumber.title.isNotEmpty()) append(" ")
        append(this@getEpisodeTitleWithSeasonAndEpisodeNumber.title)
    }
}
/**
 * Only positive numbers are shown: season 0 with episode 3 gives "E3", and both at 0 give an empty
 * string.
 */
fun EpisodeRecording.getSeasonAndEpisodeNumber(): String {
    val showSeason = this.seasonNumber > 0
    val showEpisode = this.episodeNumber > 0

    return buildString {
        if(showSeason) append("S${this@getSeasonAndEpisodeNumber.seasonNumber}")
        if(showSeason && showEpisode) append(" ")
        if(showEpisode) append("E${this@getSeasonAndEpisodeNumber.episodeNumber}")
    }
}
