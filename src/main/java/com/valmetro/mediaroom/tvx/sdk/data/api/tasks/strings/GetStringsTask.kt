/*
 * Downloads a JSON object of string pairs from the given URL with OkHttp and decodes it into a
 * map. get makes a blocking call, so it runs on a worker thread. An empty URL, a failed status or
 * any thrown error is logged, and the result is an empty map.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api.tasks.strings

import androidx.annotation.WorkerThread

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.closeQuietly

import timber.log.Timber

internal class GetStringsTask(
    private val url: String,
    private val okHttpClient: OkHttpClient,
    private val json: Json
) {
    fun getTag(): String = GetStringsTask::class.java.simpleName

    @WorkerThread
    fun get(): Map<String, String> {
        var map: Map<String, String> = mapOf()

        if (url.isNotEmpty()) {
            try {
                okHttpClient.newCall(
                    Request.Builder()
                        .url(url)
                        .build()
                ).execute().use { response ->

                    if (!response.isSuccessful)
                        Timber.e("${getTag()} :: Error : ${response.code}:${response.message}, url=$url")
                    else {
                        // peekBody with Long.MAX_VALUE copies the whole body without consuming it.
                        response.peekBody(Long.MAX_VALUE).use {
                            Timber.d("${getTag()} :: Success : url=$url")
                            // A body that is not a flat JSON object of strings throws here and is
                            // caught below.
                            map = json.decodeFromString(it.string())
                        }
                    }
                    response.closeQuietly()
                }
            } catch (e: Exception) {
                Timber.e(e, "${getTag()} :: Error : url=$url")
            }
        }

        else {
            Timber.e("Error :: Localized string `url` is empty : Validate the `config.json` url and if server is down")
        }

        return map
    }
}
