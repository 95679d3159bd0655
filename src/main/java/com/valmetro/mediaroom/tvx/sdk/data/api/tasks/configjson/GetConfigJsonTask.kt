/*
 * Fetches a JSON configuration document over HTTP with OkHttp, decodes it into ConfigJson and
 * caches the raw text under "config.json". get builds the request, and retryCall runs call at most
 * twice. call sorts each outcome into one of three private result types. The final outcome is
 * logged, and any failure yields a default ConfigJson instead of the fetched one.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api.tasks.configjson

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.JsonCache
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

internal class GetConfigJsonTask(private val okHttpClient: OkHttpClient,
                                 private val json: Json,
                                 private val configUrl: String,
                                 private val jsonCache: JsonCache) {
    /**
     * Separates a decoded config, a non-2xx HTTP reply with its status code, and an exception, so
     * that log can report each one differently.
     */
    private sealed interface ConfigJsonResult {
        data class Success(val config: ConfigJson) : ConfigJsonResult
        data class ResponseFailure(val code : Int, val message: String) : ConfigJsonResult
        data class Failure(val message: String) : ConfigJsonResult
    }

    private fun call(request: Request,
             onSuccess: (response: Response) -> ConfigJson): ConfigJsonResult {
        val call = okHttpClient.newCall(request)

        // Exceptions thrown by the network call, by decoding or by the cache store inside
        // onSuccess all end up here as Failure. A null exception message becomes an empty string.
        try {
            call.execute().use { response ->
                if (response.isSuccessful) {
                    return ConfigJsonResult.Success(onSuccess(response))
                } else {
                    return ConfigJsonResult.ResponseFailure(response.code, response.message)
                }
            }
        } catch (ex: Exception) {
            return ConfigJsonResult.Failure(ex.message ?: "")
        }
    }

    private fun log(result: ConfigJsonResult, configUrl: String) {
        val tag = "$tag :: "
        when (result) {
            is ConfigJsonResult.Success ->
                Timber.d("${tag}Success : url=${configUrl}, ${result.config}")
            is ConfigJsonResult.Failure ->
                Timber.e("${tag}Error : ${result.message}, url=${configUrl}")
            is ConfigJsonResult.ResponseFailure ->
                Timber.e("${tag}Error : ${result.code}:${result.message}, url=${configUrl}")
        }
    }

    /**
     * peekBody(Long.MAX_VALUE) copies the whole body without a size limit, and that text is both
     * decoded and cached.
     */
    private fun onSuccessfulResponse(response: Response): ConfigJson =
        response.peekBody(Long.MAX_VALUE).use { body ->
            val bodyString = body.string()
            // The body is decoded before it is cached, so text that fails to parse is never
            // stored.
            val config = json.decodeFromString(ConfigJson.serializer(), bodyString)
            jsonCache.store("config.json", bodyString)
            config
        }

    val tag get() = GetConfigJsonTask::class.java.simpleName

    // Makes up to two attempts, waiting 500 ms after each unsuccessful one.
    private suspend fun retryCall(request: Request,
                                  onSuccess: (response: Response) -> ConfigJson): ConfigJsonResult {
        // Starting at 2 means result is always assigned before the return. The delay also runs
        // after the last failed attempt, so two failures wait about 1000 ms in total.
        var attemptCount = 2
        lateinit var result: ConfigJsonResult
        while (attemptCount > 0) {
            result = call(request, onSuccess)
            when (result) {
                is ConfigJsonResult.Success -> return result
                else -> {
                    delay(500L)
                }
            }
            --attemptCount
        }
        return result
    }

    @WorkerThread
    suspend fun get(): Pair<ConfigJson, String> {
        val request = Request.Builder()
            .url(configUrl)
            .build()

        val result = retryCall(request) { response -> onSuccessfulResponse(response) }

        log(result, configUrl)
        // On failure the second element is an empty string rather than configUrl, which lets
        // callers tell a default config from a fetched one.
        return when (result) {
            is ConfigJsonResult.Success -> result.config to configUrl
            else -> ConfigJson() to ""
        }
    }
}
