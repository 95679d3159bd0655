/*
 * Wraps the cloud PVR recording endpoints: adding, listing, updating and deleting single (event)
 * and series recordings. Every method follows the same path. It picks an HTTP verb and builds a
 * URL from the AVS settings in configJson.value, using the upper-cased recording type "EVENT" or
 * "SERIES". It then creates default headers from the session cookie, optionally builds a JSON
 * body, and runs a Task. The suspend methods then overwrite the returned TaskResult's value with
 * one field of response.resultObj; updateSingleRecording instead blocks and discards the response.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.data.api

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.data.api.Api
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.Task
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.RecordingItem
import com.valmetro.mediaroom.tvx.sdk.data.entity.RecordingSeries
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import okhttp3.OkHttpClient
import java.io.IOException
import java.util.Locale

class CloudPvrRecordingApi(
    configJson: MutableSingle<ConfigJson>,
    okHttpClient: OkHttpClient,
    json: Json
) : Api(configJson, okHttpClient, json) {

    /**
     * Deletes the series recordings with the given seriesIds, optionally keeping the already
     * recorded episodes (isKeepRecordingsEnabled). Returns the deleted series recordings.
     */
    @WorkerThread
    suspend fun deleteSeriesRecording(
        seriesIds: List<String>,
        keepRecordedEpisodes: Boolean,
        sessionCookie: String
    ): TaskResult<List<RecordingSeries>> {
        val method = "DELETE"
        // Locale.ROOT keeps the upper-casing independent of the device locale, so "series" always
        // becomes "SERIES" (a Turkish locale would otherwise change the "i").
        val url = configJson.value.api.avs.contentRecordingsUrl("series".uppercase(Locale.ROOT))
        val headers = Task.createDefaultHeaders(sessionCookie)
        val contentBody = buildJsonObject {
            // Each id is added as a JSON string; an empty seriesIds list sends an empty array.
            putJsonArray("seriesIds") { seriesIds.forEach { add(it) } }
            put("isKeepRecordingsEnabled", keepRecordedEpisodes)
        }

        val responseBody =
            Task<List<RecordingSeries>>(method, okHttpClient, json, url, headers, contentBody).get()

        // apply mutates and returns the same TaskResult, so callers get the Task's result with its
        // value replaced by the deletedSeriesRecordings list from the response.
        return responseBody.apply { value = this.response.resultObj.deletedSeriesRecordings }
    }

    /**
     * Deletes the given recordings. When isDeleteAllEnabled is set, an empty list is sent instead
     * of the items. Returns the deleted recordings.
     */
    @WorkerThread
    suspend fun deleteSingleRecording(
        items: List<SingleRecording>,
        isDeleteAllEnabled: Boolean,
        sessionCookie: String
    ): TaskResult<List<RecordingItem>> {
        val method = "DELETE"
        val url = configJson.value.api.avs.contentRecordingsUrl("event".uppercase(Locale.ROOT))
        val headers = Task.createDefaultHeaders(sessionCookie)
        // With isDeleteAllEnabled set, the loop is skipped and the body is always "[]", whatever
        // items holds.
        val contentBody = buildJsonArray {
            if (!isDeleteAllEnabled) {
                items.forEach {
                    addJsonObject {
                        // A contentId that is not a valid Int leaves out recordId but still sends
                        // startDeltaTime. For example, "123" gives {"recordId":123,...}, while
                        // "abc" gives only {"startDeltaTime":...}.
                        it.contentId.toIntOrNull()?.let { id -> put("recordId", id) }
                        put("startDeltaTime", it.startDeltaTime)
                    }
                }
            }
        }

        val responseBody =
            Task<List<RecordingItem>>(method, okHttpClient, json, url, headers, contentBody).get()

        // Replaces the result's value with deletedRecordingList from the response's resultObj.
        return responseBody.apply { value = this.response.resultObj.deletedRecordingList }
    }

    /**
     * Gets a page of series recordings.
     */
    @WorkerThread
    suspend fun getSeriesRecordings(
        sortOrder: String?,
        from: Int,
        to: Int,
        maxResults: Int,
        filterStartTime: Long,
        filterEndTime: Long,
        filterSeriesId: String?,
        filterUaSeriesId: String?,
        filterUaGroupType: String?,
        filterChannelId: String?,
        filterTitle: String?,
        filterStatus: List<String>?,
        filterPcLevel: Int,
        sessionCookie: String
    ): TaskResult<List<Container>> {
        val method = "GET"
        // The leading arguments are positional, so their order must match pageRecordingsUrl's
        // parameters. The later filters are passed by name, which leaves the skipped event-only
        // parameters (such as the UA id, record id and recording type) at their defaults.
        val url = configJson.value.api.avs.pageRecordingsUrl(
            "series".uppercase(Locale.ROOT),
            sortOrder,
            from,
            to,
            maxResults,
            filterStartTime,
            filterEndTime,
            filterTitle,
            filterStatus,
            filterSeriesId,
            filterUaSeriesId = filterUaSeriesId,
            filterUaGroupType = filterUaGroupType,
            filterChannelId = filterChannelId,
            filterPcLevel = filterPcLevel
        )
        val headers = Task.createDefaultHeaders(sessionCookie)

        // A GET Task is built without a content body; the filters travel only in the URL.
        val responseBody = Task<List<Container>>(method, okHttpClient, json, url, headers).get()

        // The page's containers list from resultObj becomes the result value.
        return responseBody.apply { value = response.resultObj.containers }
    }

    /**
     * Gets a page of single (event) recordings.
     */
    @WorkerThread
    suspend fun getSingleRecordings(
        sortOrder: String?,
        from: Int,
        to: Int,
        maxResults: Int,
        filterStartTime: Long,
        filterEndTime: Long,
        filterTitle: String?,
        filterStatus: List<String>?,
        filterSeriesId: String?,
        filterUaId: String?,
        filterUaSeriesId: String?,
        filterUaGroupType: String?,
        filterChannelId: String?,
        filterRecordId: String?,
        filterIsRecordingAvailableOutOfHome: Boolean?,
        filterRecordingType: String?,
        filterPcLevel: Int,
        sessionCookie: String
    ): TaskResult<List<Container>> {
        val method = "GET"
        // All eighteen arguments are positional here, so their order must follow
        // pageRecordingsUrl's parameter list exactly.
        val url = configJson.value.api.avs.pageRecordingsUrl(
            "event".uppercase(Locale.ROOT),
            sortOrder,
            from,
            to,
            maxResults,
            filterStartTime,
            filterEndTime,
            filterTitle,
            filterStatus,
            filterSeriesId,
            filterUaId,
            filterUaSeriesId,
            filterUaGroupType,
            filterChannelId,
            filterRecordId,
            filterIsRecordingAvailableOutOfHome,
            filterRecordingType,
            filterPcLevel
        )
        val headers = Task.createDefaultHeaders(sessionCookie)

        val responseBody = Task<List<Container>>(method, okHttpClient, json, url, headers).get()

        // As with the series page, the returned value is resultObj.containers.
        return responseBody.apply { value = response.resultObj.containers }
    }

    /**
     * Sends a PUT that changes an existing event recording's settings. Unlike the other methods it
     * is not suspend and returns nothing, so it blocks the calling thread. Failures surface as
     * ApiException or IOException.
     */
    @WorkerThread
    @Throws(ApiException::class, IOException::class)
    fun updateSingleRecording(
        recordId: Long,
        startDeltaTime: Long,
        recordingStartTime: Long,
        isAutoDeletionEnabled: Boolean,
        sessionCookie: String
    ) {
        val method = "PUT"
        val url = configJson.value.api.avs.contentRecordingsUrl("event".uppercase(Locale.ROOT))
        val headers = Task.createDefaultHeaders(sessionCookie)
        val contentBody = buildJsonObject {
            put("isAutoDeletionEnabled", isAutoDeletionEnabled)
            // A recordId of zero or below is left out of the body, while startDeltaTime is always
            // sent.
            if (recordId > 0) put("recordId", recordId)
            put("startDeltaTime", startDeltaTime)
            // recordingStartTime is included only when positive, so passing 0 leaves it out of the
            // request.
            if (recordingStartTime > 0) put("recordingStartTime", recordingStartTime)
        }

        // call is given a nullable JsonObject serializer, so a null result still parses. Whatever
        // comes back is then discarded.
        Task<JsonObject>(method, okHttpClient, json, url, headers, contentBody).call(JsonObject.serializer().nullable)
    }

    /**
     * Adds a recording for the given event. Returns the first container of the response, or an
     * empty one if there is none.
     */
    @WorkerThread
    suspend fun addSingleRecording(
        programId: String,
        programStartTime: Long,
        channelId: Int,
        externalContentId: String,
        isAutoDeletionEnabled: Boolean,
        sessionCookie: String
    ): TaskResult<Container> {
        val method = "POST"
        val url = configJson.value.api.avs.contentRecordingsUrl("event".uppercase(Locale.ROOT))
        val headers = Task.createDefaultHeaders(sessionCookie)
        // Only isAutoDeletionEnabled is always written; every other field is sent only when it
        // carries a value.
        val contentBody = buildJsonObject {
            put("isAutoDeletionEnabled", isAutoDeletionEnabled)
            // Empty strings and non-positive numbers are treated as "not given". For example,
            // channelId = 0 with a programId of "p1" sends just programId and
            // isAutoDeletionEnabled.
            if (programId.isNotEmpty()) put("programId", programId)
            if (programStartTime > 0) put("programStartTime", programStartTime)
            if (channelId > 0) put("channelId", channelId)
            if (externalContentId.isNotEmpty()) put("externalContentId", externalContentId)
        }

        val responseBody =
            Task<Container>(method, okHttpClient, json, url, headers, contentBody).get()

        return responseBody.apply {
            // Only the first container is kept. An empty containers list yields a freshly built
            // Container() rather than null.
            value = response.resultObj.containers.firstOrNull() ?: Container()
        }
    }

    /**
     * Adds a channel-bound series recording for the given seriesId. Returns the first container of
     * the response, or an empty one if there is none.
     */
    @WorkerThread
    suspend fun addSeriesRecording(
        seriesId: String,
        channelId: Int,
        episodeScope: String?,
        isAutoDeletionEnabled: Boolean,
        sessionCookie: String
    ): TaskResult<Container> {
        val method = "POST"
        val url = configJson.value.api.avs.contentRecordingsUrl("series".uppercase(Locale.ROOT))
        val headers = Task.createDefaultHeaders(sessionCookie)
        val contentBody = buildJsonObject {
            put("seriesId", seriesId)
            // put with a nullable String writes JSON null when episodeScope is null, so the key is
            // always present, unlike the conditionally omitted fields elsewhere.
            put("episodeScope", episodeScope)
            // isChannelBoundEnabled and isRecordable are always sent as true; callers cannot
            // change them.
            put("isChannelBoundEnabled", true)
            put("isAutoDeletionEnabled", isAutoDeletionEnabled)
            put("isRecordable", true)
            // channelId is added only when positive.
            if (channelId > 0) put("channelId", channelId)
        }

        val responseBody =
            Task<Container>(method, okHttpClient, json, url, headers, contentBody).get()

        return responseBody.apply {
            // As in addSingleRecording, the first returned container or an empty Container()
            // becomes the result value.
            value = response.resultObj.containers.firstOrNull() ?: Container()
        }
    }
}
