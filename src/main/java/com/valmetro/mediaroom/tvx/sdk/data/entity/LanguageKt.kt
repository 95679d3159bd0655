/*
 * Maps a Language to a Canadian locale: English to en-CA and French to fr-CA. Device checks the
 * default language for "fr" without any build-config check.
 */
@file:JvmName("LanguageKt")

package com.valmetro.mediaroom.tvx.sdk.data.entity

import com.valmetro.mediaroom.tvx.sdk.helper.extensions.equalsOrContains
import java.util.Locale

fun Language.toSystemLocale(): Locale =
    when (this) {
        Language.English -> Locale.CANADA
        Language.French -> Locale.CANADA_FRENCH
        Language.Device -> Locale.getDefault().language.let {
            if (it.equalsOrContains("fr", true))
                Locale.CANADA_FRENCH
            else
                Locale.CANADA
        }
    }
