package com.valmetro.mediaroom.tvx.core.epg.epgview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getTimeFormatted
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Locale

class TimeTextView(context: Context?, attrs: AttributeSet?) :
    AppCompatTextView(context!!, attrs) {

    /**
     * @brief set custom time to view
     *
     * @param[timeInMills] Long time in millis to set text
     * @param[locale] user locale
     */
    fun setTimeInMills(timeInMills: Long, locale: Locale) {
        // Converts in the device's default time zone, so the shown time follows the system zone;
        // the locale only affects formatting.
        val time =
            LocalDateTime.ofInstant(Instant.ofEpochMilli(timeInMills), ZoneId.systemDefault())
        text = time.getTimeFormatted(locale)
    }
}
