/*
 * Loads the configuration document from the URL fixed at construction. It hands the download and
 * the JsonCache use to a new GetConfigJsonTask on each call.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.JsonCache
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.configjson.GetConfigJsonTask
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

class ConfigJsonApi(
    private val configUrl: String,
    private val okHttpClient: OkHttpClient,
    val json: Json,
    val jsonCache: JsonCache
) {

    /**
     * Returns the parsed ConfigJson paired with the string that the task gives back; this class
     * keeps no state between calls.
     */
    @WorkerThread
    suspend fun getConfigJson(): Pair<ConfigJson, String> =
        GetConfigJsonTask(
            okHttpClient = okHttpClient,
            json = json,
            configUrl = configUrl,
            jsonCache = jsonCache
        ).get()
}
