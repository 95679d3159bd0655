/*
 * Wraps the content endpoints for playback URLs, user data, detail, favorites and bookmarks. Each
 * method reads URL templates from configJson.value.api.avs at call time, so a replaced config
 * affects later requests. It then builds a Task with the shared OkHttpClient, Json and
 * session-cookie default headers, plus an optional JSON body, and awaits get(). Afterwards it
 * copies one field of response.resultObj into the TaskResult's value. addFavorite differs: it
 * blocks through call() and returns nothing.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.Task
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Bookmark
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ResultObj
import com.valmetro.mediaroom.tvx.sdk.data.entity.VideoUrlAndDrmToken
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import java.io.IOException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * headerParentalPin is the header name that carries the parental PIN in getPlaybackUrl, and it
 * defaults to "pcpin".
 */
internal class ContentApi(
    private val headerParentalPin: String = "pcpin",
    configJson: MutableSingle<ConfigJson>, okHttpClient: OkHttpClient, json: Json
) : Api(configJson, okHttpClient, json) {

    @WorkerThread
    suspend fun getPlaybackUrl(
        contentType: String, contentId: String, assetId: String, deviceId: String,
        deviceType: String, pinCode: String, isWidevineL3: Boolean, sessionCookie: String, isChromeCast: Boolean): TaskResult<VideoUrlAndDrmToken> {
        // The slashes in the patterns below match only whole path segments. For example,
        // "/vod/ANDROID/123" becomes "/vod/ANDROID_WV3/123", while "/ANDROID_TV/" is left
        // unchanged.
        val urlString = configJson.value.api.avs.contentVideoUrl(contentType, contentId, assetId, deviceId, deviceType)
        // Widevine L3 devices must request the WV3 device type in the URL path
        var requestUrl = if (isWidevineL3) urlString.replace("/ANDROID_WV1/", "/ANDROID_WV3/", ignoreCase = true)
            .replace("/ANDROID/", "/ANDROID_WV3/", ignoreCase = true) else urlString
        // toHttpUrl throws on a malformed URL. The catch logs the error and the request goes ahead
        // with the unparsed string, without the cast query parameter.
        try {
            val urlBuilder = requestUrl.toHttpUrl().newBuilder()
            if (isChromeCast) {
                // setQueryParameter replaces any existing castDeviceType values instead of
                // appending a second one.
                urlBuilder.setQueryParameter("castDeviceType", "ANDROID_TV_BYOD")
            }
            // Rebuilding through HttpUrl yields the canonical, percent-encoded form of the URL.
            requestUrl = urlBuilder.build().toString()
        } catch (ex: Exception) {
            Timber.e("Get video url error: ${ex.message}. This is not a well-formed HTTP or HTTPS URL: $requestUrl")
        }
        // The default header map is extended in place. The PIN header is added only for a
        // non-empty pinCode, so an empty PIN sends no header at all.
        return Task<VideoUrlAndDrmToken>(okHttpClient = okHttpClient, json = json, url = requestUrl,
            headers = Task.createDefaultHeaders(sessionCookie).apply {
                if (pinCode.isNotEmpty()) this.put(headerParentalPin, pinCode)
            })
            .get().also { res ->
                res.value = VideoUrlAndDrmToken(
                    videoUrl = res.response.resultObj.src,
                    drmToken = res.response.resultObj.token)
            }
    }

    /**
     * Fetches per-user data for a title or season and exposes only the containers list from
     * resultObj.
     */
    @WorkerThread
    suspend fun geContentUserData(contentType: String, contentId: String, seasonNumber: Int, sessionCookie: String): TaskResult<List<Container>> {
        val urlString = configJson.value.api.avs.contentUserDataUrl(
            contentType,
            contentId, seasonNumber
        )
        // seasonNumber is passed through to the URL template unchanged. How it is encoded there is
        // up to contentUserDataUrl.
        return Task<List<Container>>(okHttpClient = okHttpClient, json = json, url = urlString,
            headers = Task.createDefaultHeaders(sessionCookie)).get().also { res ->
            res.value = res.response.resultObj.containers
        }
    }

    /**
     * Unlike its siblings, this method does not suspend and blocks the calling thread. Failures
     * reach the caller as ApiException or IOException rather than through a TaskResult.
     */
    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    fun addFavorite(contentType: String, contentId: String, title: String, sessionCookie: String) {
        val urlString = configJson.value.api.avs.contentUserDataFavoritesUrl(
            contentType,
            contentId
        )
        val body = buildJsonObject {
            put("title", title)
        }
        // The nullable JsonObject serializer lets a response without a body decode without error,
        // and the decoded result is discarded.
        Task<JsonObject>(httpMethod = "POST", okHttpClient = okHttpClient, json = json, url = urlString,
            headers = Task.createDefaultHeaders(sessionCookie), jsonBody = body)
            .call(JsonObject.serializer().nullable)
    }

    /**
     * Uses the same favorites URL as addFavorite but with DELETE. The value is the whole resultObj
     * rather than a single field of it.
     */
    @WorkerThread
    suspend fun deleteFavorite(
        contentType: String,
        contentId: String,
        sessionCookie: String
    ): TaskResult<ResultObj> {
        val urlString = configJson.value.api.avs.contentUserDataFavoritesUrl(
            contentType,
            contentId
        )
        return Task<ResultObj>(httpMethod = "DELETE", okHttpClient = okHttpClient,
            json = json, url = urlString, headers = Task.createDefaultHeaders(sessionCookie))
            .get().also { res ->
                res.value = res.response.resultObj
            }
    }

    /**
     * Same flow as geContentUserData, but it uses the content detail URL template.
     */
    @WorkerThread
    suspend fun getContentDetail(contentType: String, contentId: String, seasonNumber: Int, sessionCookie: String): TaskResult<List<Container>> {
        val urlString = configJson.value.api.avs.contentDetailUrl(
            contentType,
            contentId, seasonNumber
        )
        return Task<List<Container>>(okHttpClient = okHttpClient, json = json, url = urlString,
            headers = Task.createDefaultHeaders(sessionCookie)).get().also { res ->
            res.value = res.response.resultObj.containers
        }
    }

    @WorkerThread
    suspend fun addBookmark(
        contentType: String,
        contentId: String,
        uaId: String,
        uaSeriesId: String,
        seasonNumber: Int,
        episodeNumber: Int,
        isComplete: Boolean,
        startDeltaTime: Int,
        sessionCookie: String
    ): TaskResult<Bookmark> {
        // Passing empty strings for the two trailing template arguments targets the bookmark
        // collection, so the POST creates a new bookmark.
        val urlString = configJson.value.api.avs.contentUserDataBookmarksUrl(
            contentType,
            contentId,
            "",
            ""
        )
        // Optional fields are omitted rather than sent empty. For example, season 0 and episode 0
        // are dropped, while season 2 adds "season": 2.
        val body = buildJsonObject {
            putJsonObject("bookmark") {
                put("bookmarkTitle", "Mark")
                put("startDeltaTime", startDeltaTime)
                put("isComplete", isComplete)
                if (uaId.isNotEmpty()) put("uaId", uaId)
                if (uaSeriesId.isNotEmpty()) put("uaSeriesId", uaSeriesId)
                if (seasonNumber > 0) put("season", seasonNumber)
                if (episodeNumber > 0) put("episodeNumber", episodeNumber)
            }
        }
        return Task<Bookmark>(httpMethod = "POST", okHttpClient = okHttpClient, json = json, url = urlString,
            headers = Task.createDefaultHeaders(sessionCookie), jsonBody = body)
            .get().also { res ->
                res.value = res.response.resultObj.bookmark
            }
    }

    /**
     * Creates a bookmark and sends deviceId and deltaThreshold alongside it in one POST to the
     * add-bookmark URL.
     */
    @WorkerThread
    suspend fun addBookmarkWithStopContent(
        contentType: String, contentId: String, uaId: String, uaSeriesId: String,
        seasonNumber: Int, episodeNumber: Int, isComplete: Boolean, deviceId: String?,
        startDeltaTime: Int, deltaThreshold: Int, sessionCookie: String, externalContentId: String
    ): TaskResult<Bookmark> {
        val urlString = configJson.value.api.avs.contentUserDataAddBookmarkUrl(
            contentType,
            contentId
        )
        val body = buildJsonObject {
            // A null deviceId is written as JSON null; the key itself is always present.
            put("deviceId", deviceId)
            put("deltaThreshold", deltaThreshold)
            // The check is an exact, case-sensitive comparison. Any contentType other than "VOD"
            // or "RECORDING" sends a body with no bookmark object.
            if (contentType == "VOD") {
                putJsonObject("bookmark") {
                    put("bookmarkTitle", "Mark")
                    put("startDeltaTime", startDeltaTime)
                    put("isComplete", isComplete)
                    if (uaId.isNotEmpty()) put("uaId", uaId)
                    if (uaSeriesId.isNotEmpty()) put("uaSeriesId", uaSeriesId)
                    if (seasonNumber > 0) put("season", seasonNumber)
                    if (episodeNumber > 0) put("episodeNumber", episodeNumber)
                }
            }
            // Recording bookmarks use a different title and may carry externalContentId, but they
            // never include season or episode numbers.
            if (contentType == "RECORDING") {
                putJsonObject("bookmark") {
                    put("bookmarkTitle", "LastViewPoint")
                    put("startDeltaTime", startDeltaTime)
                    put("isComplete", isComplete)
                    if (uaId.isNotEmpty()) put("uaId", uaId)
                    if (uaSeriesId.isNotEmpty()) put("uaSeriesId", uaSeriesId)
                    if (externalContentId.isNotEmpty()) put("externalContentId", externalContentId)
                }
            }
        }
        return Task<Bookmark>(httpMethod = "POST", okHttpClient = okHttpClient, json = json, url = urlString,
            headers = Task.createDefaultHeaders(sessionCookie), jsonBody = body)
            .get().also { res ->
                res.value = res.response.resultObj.bookmark
            }
    }

    /**
     * Updates an existing bookmark with PUT. bookmarkSetId selects the URL, while bookmarkId goes
     * in the body rather than the path.
     */
    @WorkerThread
    suspend fun updateBookmark(
        contentType: String,
        contentId: String,
        bookmarkSetId: String,
        bookmarkId: String,
        isComplete: Boolean,
        startDeltaTime: Int,
        sessionCookie: String
    ): TaskResult<Bookmark> {
        val urlString = configJson.value.api.avs.contentUserDataBookmarksUrl(
            contentType,
            contentId,
            bookmarkSetId,
            ""
        )
        // Only the title, id, position and completion flag are sent; ua ids and episode data are
        // not part of an update.
        val body = buildJsonObject {
            putJsonObject("bookmark") {
                put("bookmarkTitle", "Mark")
                put("bookmarkId", bookmarkId)
                put("startDeltaTime", startDeltaTime)
                put("isComplete", isComplete)
            }
        }
        return Task<Bookmark>(httpMethod = "PUT", okHttpClient = okHttpClient,
            json = json, url = urlString, headers = Task.createDefaultHeaders(sessionCookie), jsonBody = body)
            .get().also { res ->
                res.value = res.response.resultObj.bookmark
            }
    }
}
