/*
 * A closed set of two languages: English and French.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

sealed interface LanguageStrings {

    object English : LanguageStrings
    object French : LanguageStrings
}
