/*
 * Fetches a language's string table: the config JSON supplies the English or French strings URL,
 * and GetStringsTask loads it into a key-to-text map.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api

import androidx.annotation.WorkerThread

import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.strings.GetStringsTask
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.LanguageStrings
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle

import kotlinx.serialization.json.Json

import okhttp3.OkHttpClient

class StringsApi(
    configJson: MutableSingle<ConfigJson>,
    okHttpClient: OkHttpClient,
    json: Json
) : Api(configJson, okHttpClient, json) {

    /**
     * Blocks on the request, so call it off the main thread; the URL is read from configJson.value
     * on every call, so config changes apply to later fetches.
     */
    @WorkerThread
    fun getLocalizedStrings(language: LanguageStrings): Map<String, String> {
        val stringsUrl = when (language) {
            LanguageStrings.English -> configJson.value.app_properties.strings_en_url
            LanguageStrings.French -> configJson.value.app_properties.strings_fr_url
        }

        return GetStringsTask(
            stringsUrl,
            okHttpClient,
            json
        ).get()
    }
}
