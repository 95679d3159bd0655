/*
 * Sends one blocking GET to the configuration-properties address, which is taken from the
 * currently held configuration each time the method runs. The response is decoded but not
 * returned.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.Task
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import okhttp3.OkHttpClient
import java.io.IOException

class ConfigApi(
    configJson: MutableSingle<ConfigJson>,
    okHttpClient: OkHttpClient,
    json: Json
) : Api(configJson, okHttpClient, json) {

    /**
     * Makes a blocking network call, so it must run off the main thread.
     */
    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    fun getConfigProperties() {
        // The result is decoded as a nullable JsonObject and then dropped, so the method only
        // completes or throws.
        Task<JsonObject>(
            httpMethod = "GET",
            okHttpClient = okHttpClient,
            json = json,
            url = configJson.value.api.avs.configPropertiesUrl()
        ).call(JsonObject.serializer().nullable)
    }
}
