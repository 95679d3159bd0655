/*
 * Encodes the French strings held in a LanguagesTaskResult as a JSON object whose values may be
 * null, and stores that text in the strings JSON cache under the name strings_fr.json.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.strings.LanguagesTaskResult
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

internal class FrenchStringsCacheWriter(
    private val strings: Strings,
    private val json: Json,
    private val result: LanguagesTaskResult,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        strings.jsonCache.store(
            "strings_fr.json",
            json.encodeToString(json.serializersModule.serializer(typeOf<Map<String, String?>>()), result.frenchStrings),
        )
    }
}
