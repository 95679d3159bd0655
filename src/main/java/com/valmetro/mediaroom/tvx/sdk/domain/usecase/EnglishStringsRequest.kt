/*
 * Fetches the English localized strings from the strings API when invoked, returning a key-to-text
 * map.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import kotlinx.coroutines.CoroutineScope

internal class EnglishStringsRequest(
    private val strings: Strings,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Map<String, String> =
        strings.stringsApi.getLocalizedStrings(LanguageStrings.English)
}
