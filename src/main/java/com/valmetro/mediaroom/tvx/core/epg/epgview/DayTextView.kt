package com.valmetro.mediaroom.tvx.core.epg.epgview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.TimeInfo
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * @brief Custom day text view in epg binders
 *
 * @param[context] Context view context
 * @param[attrs] AttributeSet? view AttributeSet
 */
class DayTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {
    private var calendar: Calendar = Calendar.getInstance()
    private val dateFormat: DateFormat =
        SimpleDateFormat("EEE MMM dd", Locale.getDefault())

    private val strings: Strings = sdk.forStrings
    private val onNowValue = strings.on_now.get()
    private val todayValue = strings.today.get()
    private val tomorrowValue = strings.tomorrow.get()

    /**
     * DAY_OF_YEAR starts at 1, so the first call always sets the text.
     */
    private var oldDay = 0
    private var oldHour = 0

    /**
     * @brief set custom time to view
     *
     * @param[timeInMills] Long time in millis to set text
     * @param[now] now anchor date time info
     */
    fun setTimeInMills(timeInMills: Long, now: TimeInfo) {
        calendar.timeInMillis = timeInMills
        val timeDay = calendar.get(Calendar.DAY_OF_YEAR)
        val timeHour = calendar.get(Calendar.HOUR_OF_DAY)
        val nowDay = now.localDateTime.dayOfYear
        val nowHour = now.localDateTime.hour
        // Day of year of the next day, also across a year boundary
        val tomorrowDay = now.localDateTime.plusDays(1).dayOfYear
        // Within the same day, the text only changes when the hour moves into or out of the
        // current hour, which is where "on now" starts or stops applying.
        val hourChanged = (timeHour != oldHour && (timeHour == nowHour || oldHour == nowHour))
        if (timeDay != oldDay || hourChanged) {
            // Checks run from most to least specific: the current hour first, then the rest of
            // today, then tomorrow, then a plain date.
            text = if (timeDay == nowDay && timeHour == nowHour) {
                onNowValue
            } else if (timeDay == nowDay) {
                todayValue
            } else if (timeDay == tomorrowDay) {
                tomorrowValue
            } else {
                dateFormat.format(calendar.time)
            }

            oldDay = timeDay
            oldHour = timeHour
        }
    }
}
