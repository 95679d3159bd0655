/*
 * Sends HTTP requests through a shared OkHttpClient to endpoints that wrap their data in a
 * result-code envelope. The constructor fixes the URL, method, headers and optional JSON body.
 * `call` decodes the envelope's result object and throws on any failure. `get` never throws: it
 * logs the request and response, with credential headers masked, and returns a `TaskResult`
 * holding whatever `Response` could be decoded, or a default one.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api.tasks

import android.os.Build

import androidx.annotation.WorkerThread

import com.newrelic.agent.android.instrumentation.Instrumented
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiResponseSerializer
import com.valmetro.mediaroom.tvx.sdk.data.entity.Response
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.truncate

import java.io.IOException
import java.time.Instant
import java.time.temporal.ChronoUnit

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromStream

import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.Headers.Companion.toHeaders
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.internal.EMPTY_REQUEST
import okhttp3.internal.closeQuietly

import timber.log.Timber

@Instrumented
internal class Task<T : Any>(
    private val httpMethod : String = "GET",
    private val okHttpClient: OkHttpClient,
    private val json: Json,
    url : String,
    private val headers: Map<String, String> = mutableMapOf(),
    private val jsonBody : JsonElement? = null
) {

    private val url : String

    /**
     * The timestamp is taken once, when the task is built, not when it runs. Matching ignores
     * case. For example, at 12:34:56.789 the parameter becomes the epoch millis of 12:34:00.000.
     */
    init {
        this.url = url.replace(
            "filter_airingTime=now",
            "filter_airingTime=${Instant.now().truncatedTo(ChronoUnit.MINUTES).toEpochMilli()}",
            true
        )
    }

    companion object {

        /**
         * This only limits how much of a response body goes into the log. Decoding always uses the
         * full body.
         */
        private val MAX_CHARS = if (Build.VERSION.SDK_INT > 26) 100000 else 60000

        /**
         * These names are lowercase, and `maskHeader` compares them ignoring case, so "Cookie" and
         * "Set-Cookie" are hidden too.
         */
        private val SENSITIVE_HEADERS = setOf("cookie", "avs-refresh-token", "set-cookie")

        /**
         * Create default TVX headers for a network request.
         *
         * @param avsRefreshToken   Refresh token, added only when not empty
         * @param sessionCookie Session cookie, added only when not empty
         */
        fun createDefaultHeaders(sessionCookie: String?, avsRefreshToken: String = ""): MutableMap<String, String> {
            // A new mutable map is built on every call, so callers can add headers without
            // affecting other tasks.
            val headers = mutableMapOf(
                "Accept" to "application/json",
                "Accept-Language" to "en-US,en;q=0.9",
                "Content-Type" to "application/json")
            // A null cookie and an empty cookie are both left out.
            if (!sessionCookie.isNullOrEmpty()) {
                headers["cookie"] = sessionCookie
            }
            if (avsRefreshToken.isNotEmpty()) {
                headers["avs-refresh-token"] = avsRefreshToken
            }
            return headers
        }

        /** Hides credential header values in logs. */
        private fun maskHeader(name: String, value: String): String =
            if (SENSITIVE_HEADERS.any { it.equals(name, ignoreCase = true) }) "***" else value
    }

    /**
     * The type parameter here shadows the class's `T`. The result type comes only from the
     * serializer passed in.
     */
    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    fun <T> call(serializer: KSerializer<T>): T? {
        // The URL is validated before any request is built, so a malformed URL fails with
        // `IllegalStateException` and no network call is made.
        val httpUrl: HttpUrl = url.toHttpUrlOrNull()?.newBuilder()?.build() ?: run {
            Timber.e("Task error. Malformed URL: $url")
            throw IllegalStateException()
        }

        // FORCE_NETWORK skips OkHttp's cache, so every call reaches the server.
        val req = Request.Builder()
            .url(httpUrl)
            .headers(headers.toHeaders())
            .cacheControl(CacheControl.FORCE_NETWORK)

        // Any method not listed here, including the default "GET", leaves the builder's GET in
        // place and sends no body.
        when (httpMethod) {
            "POST" -> {
                // Once this check passes, the body string is known to be non-blank, so the `!!`
                // below cannot fail.
                if(jsonBody?.toString().isNullOrBlank() ) throw IllegalArgumentException("Task error. POST must have a request body.")

                // No media type is given here, so the request body carries none. Any Content-Type
                // comes only from the headers map.
                val requestBody = jsonBody?.toString()?.toRequestBody()
                req.post(requestBody!!)
            }
            "PUT" -> {
                if(jsonBody?.toString().isNullOrBlank() ) throw IllegalArgumentException("Task error. PUT must have a request body.")
                val requestBody = jsonBody?.toString()?.toRequestBody()
                req.put(requestBody!!)
            }
            "DELETE" -> {
                // A blank or missing body falls back to OkHttp's empty body, so DELETE works with
                // or without a payload.
                val requestBody = jsonBody?.toString()?.takeIf { it.isNotBlank() }?.toRequestBody()
                req.delete(requestBody ?: EMPTY_REQUEST)
            }
        }
        val response = okHttpClient.newCall(req.build()).execute()
        try {
            // Non-2xx statuses are thrown before the body is read, so the envelope is decoded only
            // for successful responses.
            if (!response.isSuccessful) {
                Timber.e("Task error. Network error. URL: $url")
                throw IOException()
            }

            val apiResponse = requireNotNull(response.body) { "Task error. Response body is null." }.use { body ->
                json.decodeFromStream(
                    deserializer = ApiResponseSerializer(serializer),
                    stream = body.byteStream()
                )
            }

            // Only the code "OK" counts as success. Any other code becomes an `ApiException`
            // carrying the server's description and message.
            return if (apiResponse.resultCode == "OK") {
                apiResponse.resultObj ?: run {
                    Timber.e("Task error. Result code = ResultCode.OK but result object was null.")
                    throw IllegalStateException()
                }
            } else {
                throw ApiException(apiResponse.errorDescription, apiResponse.message)
            }
        } finally {
            // This runs on both return and throw, so the connection is released on every path
            // after `execute`.
            response.closeQuietly()
        }
    }

    fun getTag(): String {
        return Task::class.java.simpleName
    }

    @WorkerThread
    suspend fun get(): TaskResult<T> {
        // These defaults are what callers receive whenever the URL is empty or invalid, or the
        // request or decoding fails.
        var responseData: Response = Response()
        var responseHeaders : Map<String, List<String>> = emptyMap()

        if (url.isNotEmpty()) {
            val start = System.currentTimeMillis()
            // The catch covers `url()` rejecting the string, which returns the default result
            // without sending anything.
            val req = try {
                Request.Builder()
                    .url(url)
                    .headers(headers.toHeaders())
            } catch (e: Exception) {
                Timber.e(e, "url: $url")
                return TaskResult(responseData, url, responseHeaders)
            }

            val mediaType = "application/json".toMediaType()

            // A missing body becomes "{}", but it is attached only for POST, PUT and DELETE.
            val requestBody = jsonBody?.toString()
                ?: "{}"

            val requestBodyOkhttp = requestBody.toByteArray().toRequestBody(mediaType)

            when (httpMethod) {
                "POST" -> {
                    req.post(
                        requestBodyOkhttp
                    )
                }
                "PUT" -> {
                    req.put(
                        requestBodyOkhttp
                    )
                }
                "DELETE" -> {
                    req.delete(
                        requestBodyOkhttp
                    )
                }
            }

            val call: Call = okHttpClient.newCall(req.build())

            val requestHeaders = headers.entries.joinToString(separator = " ") {
                "\n\t${it.key}:${maskHeader(it.key, it.value)}"
            }

            var logs =
                "REQUEST >>> $httpMethod $url\nREQUEST HEADERS$requestHeaders\nREQUEST BODY\n\t$requestBody"

            // The response stays null if `execute` throws, so the finally block closes only a
            // response that was actually received.
            var response: okhttp3.Response? = null
            try {

                response = call.execute()
                response.use { res ->
                    responseHeaders = res.headers.toMultimap()
                    val resHeaders = responseHeaders.entries.joinToString(separator =  " "){ entry ->
                        val values = entry.value
                        // A header with several values is split onto indented lines, e.g.
                        // ["a","b"] becomes "a\n\t\tb". Masking then hides the whole joined
                        // string.
                        val valueStr = if (values.size < 2) entry.value.joinToString() else entry.value.joinToString("\n\t\t")
                        "\n\t${entry.key}:${maskHeader(entry.key, valueStr)}"
                    }

                    if (res.isSuccessful) {
                        res.body?.use {
                            val resBody = it.string().trim()
                            // An empty body, or one starting with "<" such as an HTML error page,
                            // is decoded as "{}", so `responseData` gets default fields instead of
                            // failing.
                            val jsonStr = if (resBody.isEmpty() || resBody.startsWith("<")) "{}" else resBody

                            // If the JSON cannot be decoded, the exception goes to the Throwable
                            // catch and `responseData` keeps its default.
                            responseData = json.decodeFromString(Response.serializer(), jsonStr)
                            val resultMsg = responseData.resultCode + ":" + responseData.errorDescription + " " + responseData.message
                            val truncatedResBody = resBody.truncate(MAX_CHARS)
                            logs =  logs + "\nRESPONSE >>> $resultMsg\nRESPONSE HEADERS$resHeaders\n\tRESPONSE BODY\n\t$truncatedResBody"
                            logs =  " >>>>>>>>>> time: ${System.currentTimeMillis() - start}ms\n$logs"
                        }
                    } else {
                        // For HTTP failures the body is not read. Only the status code and message
                        // are logged, and `responseData` stays at its default.
                        val resultMsg = res.code.toString() + ":" + res.message
                        val resBody = ""
                        val truncatedResBody = resBody.truncate(MAX_CHARS)

                        logs =  logs + "\nRESPONSE >>> $resultMsg\nRESPONSE HEADERS$resHeaders\n\tRESPONSE BODY\n\t$truncatedResBody"
                        logs =  " >>>>>>>>>> time: ${System.currentTimeMillis() - start}ms\n$logs"
                    }

                    // Anything other than "OK" is logged at error level, so HTTP failures show as
                    // errors whenever the default `resultCode` is not "OK".
                    if ("OK" != responseData.resultCode) {
                        Timber.e("${getTag()}$logs")
                    } else {
                        Timber.d("${getTag()}$logs")
                    }
                }
            } catch (e: Throwable) {
                // Every exception is logged with the request details gathered so far and then
                // swallowed, so `get` still returns normally.
                val errorTime = System.currentTimeMillis() - start
                Timber.e("${getTag()} :: Error : time: ${errorTime}ms  $logs")
                Timber.e(e)
            } finally {
                response?.closeQuietly()
            }
        } else {
            Timber.e("Error :: `url` is empty : Validate the `config.json` url and if server is down")
        }

        // `TaskResult.value` is not set here. Only the envelope, URL and response headers are
        // filled in.
        return TaskResult(responseData, url, responseHeaders)
    }
}
