/*
 * Models the app language as English, French or Device. Device holds empty codes and resolves to
 * English or French each time its codes are read.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.equalsOrContains
import java.util.Locale
import kotlinx.serialization.Serializable

@Serializable
enum class Language(private val _value: String, private val _isoValue: String) {
    English("ENG", "en"),   // ISO639_2T
    French("FRA", "fr"),    // ISO639_2T
    Device("", ""),
    ;

    fun createLocale(): Locale = Locale(isoValue)

    fun isFrench(): Boolean = value == FRA

    /**
     * Device delegates on every read, so the result can change if the default locale changes.
     */
    val isoValue get() = if (this == Device) getDeviceLanguage()._isoValue else _isoValue
    val value get() = if (this == Device) getDeviceLanguage()._value else _value

    companion object {
        const val FRA = "FRA"
        private const val ENG = "ENG"

        const val FR = "fr"
        private const val EN = "en"

        /**
         * Only a case-insensitive "FRA" gives French, so "fra" matches but "fr" gives English;
         * empty gives Device.
         */
        fun of(value: String): Language {
            return if (value.equals(FRA, true)) {
                French
            } else {
                if (value.isEmpty())
                    Device
                else
                    English
            }
        }

        /**
         * French only when isOptikApp is set and the default language equals or contains "fr";
         * otherwise English.
         */
        fun getDeviceLanguage(): Language {
            if (sdk.appBuildConfig.isOptikApp) {
                Locale.getDefault().language.let {
                    if (it.equalsOrContains(FR, true)) {
                        return French
                    }
                }
            }
            return English
        }
    }
}
