/*
 * Fetches the French localized strings from the strings API when invoked, returning a key-to-text
 * map.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import kotlinx.coroutines.CoroutineScope

internal class FrenchStringsRequest(
    private val strings: Strings,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Map<String, String> =
        strings.stringsApi.getLocalizedStrings(LanguageStrings.French)
}
