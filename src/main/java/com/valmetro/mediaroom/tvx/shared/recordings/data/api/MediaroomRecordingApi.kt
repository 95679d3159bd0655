/*
 * Wraps the service's recording endpoint in four suspend calls that create, delete, list and
 * update recordings. Each call reads the current AVS settings from the shared config holder when
 * it runs. It then builds a Task that carries the session cookie in its default headers, awaits
 * get(), and copies one part of the parsed response into the result's value. Add, update and
 * delete send a JSON body in which empty strings leave out optional keys, and add and update also
 * leave out a negative scheduling time. Listing sends no body, only URL filters.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.data.api

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.data.api.Api
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.Task
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.Task.Companion.createDefaultHeaders
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.RecordingDefinition
import com.valmetro.mediaroom.tvx.sdk.data.entity.Response
import com.valmetro.mediaroom.tvx.sdk.data.entity.ResultObj
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import okhttp3.OkHttpClient

/**
 * The constructor keeps no state of its own; the methods read configJson, okHttpClient and json
 * from Api, and the constructor passes them straight to it.
 */
class MediaroomRecordingApi(
    configJson: MutableSingle<ConfigJson>,
    okHttpClient: OkHttpClient,
    json: Json
) : Api(configJson, okHttpClient, json) {

    @WorkerThread
    suspend fun addRecording(
        recordingType: String,
        title: String,
        duration: Long,
        programId: String,
        programStartTimeMs: Long,
        seriesId: String,
        episodeScope: String,
        channelId: String,
        regionalChannelNumber: Int,
        schedulingTime: Int,
        postPadding: Int,
        isAutoDeletionEnabled: Boolean,
        sessionCookie: String
    ): TaskResult<ResultObj> {
        // The config is read here, at call time, so a change to the config holder takes effect on
        // the next request.
        val avs = configJson.value.api.avs

        return Task<ResultObj>(
            httpMethod = "POST",
            okHttpClient = okHttpClient,
            json = json,
            url = avs.mediaroomRecordingUrl(),
            headers = createDefaultHeaders(sessionCookie),
            jsonBody = buildJsonObject {
                // These nine keys are always sent, even when a string is empty or a number is
                // zero.
                put("recordingType", recordingType)
                put("title", title)
                put("duration", duration)
                put("programId", programId)
                // The millisecond value is sent unchanged under the key programStartTime.
                put("programStartTime", programStartTimeMs)
                put("channelId", channelId)
                put("channelNumber", regionalChannelNumber)
                put("postPadding", postPadding)
                put("isAutoDeletionEnabled", isAutoDeletionEnabled)

                // An empty seriesId leaves the key out instead of sending an empty string;
                // episodeScope below works the same way.
                if (seriesId.isNotEmpty()) {
                    put("seriesId", seriesId)
                }

                if (episodeScope.isNotEmpty()) {
                    put("episodeScope", episodeScope)
                }

                // Any value of -1 or lower leaves schedulingTime out, so 0 is sent but -1 is not.
                if (schedulingTime > -1) {
                    put("schedulingTime", schedulingTime)
                }

            }
        ).get().apply {
            // The result's value becomes only response.resultObj, not the whole Response.
            value = this.response.resultObj
        }
    }

    @WorkerThread
    suspend fun deleteRecording(
        recordingDefinitionId: String,
        action: String,
        recordings: List<SingleRecording>,
        sessionCookie: String
    ): TaskResult<Response> = Task<Response>(
        httpMethod = "DELETE",
        okHttpClient = okHttpClient,
        json = json,
        url = configJson.value.api.avs.mediaroomRecordingUrl(),
        headers = createDefaultHeaders(sessionCookie),
        jsonBody = buildJsonObject {
            // The definition GUID is always sent; action and the recordings array are added only
            // when they are non-empty.
            put("recordingdefinitionGuid", recordingDefinitionId)
            if (action.isNotEmpty()) put("action", action)
            // An empty list leaves out the recordings key entirely. Otherwise each SingleRecording
            // becomes one object with its GUID, start time and duration, in list order.
            if (recordings.isNotEmpty()) {
                putJsonArray("recordings") {
                    recordings.forEach { recording ->
                        addJsonObject {
                            put("recordingGuid", recording.recordGUID)
                            put("programStartTime", recording.programStartTime)
                            put("duration", recording.duration)
                        }
                    }
                }
            }
        }
    ).get().apply {
        // Unlike the other calls, delete keeps the whole Response as its value.
        value = response
    }

    /**
     * By default the list is sorted ascending with no filters applied; the five filter arguments
     * are passed to mediaroomRecordingUrl in this order.
     */
    @WorkerThread
    suspend fun getRecordings(
        sortOrder: String = "asc",
        filterStatus: List<String> = emptyList(),
        filterStartTime: Long = 0,
        filterSeriesId: String = "",
        filterProgramType: String = "",
        sessionCookie: String
    ): TaskResult<List<RecordingDefinition>> {
        val avs = configJson.value.api.avs

        return Task<List<RecordingDefinition>>(
            httpMethod = "GET",
            okHttpClient = okHttpClient,
            json = json,
            url = avs.mediaroomRecordingUrl(
                sortOrder,
                filterStatus,
                filterStartTime,
                filterSeriesId,
                filterProgramType
            ),
            headers = createDefaultHeaders(sessionCookie)
        ).get().apply {
            // The value becomes the recordingDefinitions list nested inside resultObj.
            value = response.resultObj.recordingDefinitions
        }
    }

    @WorkerThread
    suspend fun updateRecording(
        recordingType: String,
        title: String,
        duration: Long,
        programId: String,
        programStartTimeMs: Long,
        recordGuid: String,
        recordingDefinitionGUID: String,
        episodeScope: String,
        seriesId: String,
        channelId: String,
        regionalChannelNumber: Int,
        schedulingTime: Int,
        postPadding: Int,
        isAutoDeletionEnabled: Boolean,
        sessionCookie: String
    ): TaskResult<ResultObj> {
        val avs = configJson.value.api.avs

        return Task<ResultObj>(
            httpMethod = "PUT",
            okHttpClient = okHttpClient,
            json = json,
            url = avs.mediaroomRecordingUrl(""),
            headers = createDefaultHeaders(sessionCookie),
            jsonBody = buildJsonObject {
                // Update always sends only six keys, fewer than add. Here title, channelId and
                // programId are optional, so an empty string leaves each of them out.
                put("recordingType", recordingType)
                put("duration", duration)
                put("programStartTime", programStartTimeMs)
                put("channelNumber", regionalChannelNumber)
                put("postPadding", postPadding)
                put("isAutoDeletionEnabled", isAutoDeletionEnabled)

                if (title.isNotEmpty()) put("title", title)
                if (channelId.isNotEmpty()) put("channelId", channelId)
                if (programId.isNotEmpty()) put("programId", programId)
                // The key here is recordGUID, while deleteRecording sends recordingGuid for each
                // recording.
                if (recordGuid.isNotEmpty()) put("recordGUID", recordGuid)
                if (recordingDefinitionGUID.isNotEmpty()) {
                    put("recordingDefinitionGUID", recordingDefinitionGUID)
                }
                if (seriesId.isNotEmpty()) {
                    put("seriesId", seriesId)
                }

                if (episodeScope.isNotEmpty()) {
                    put("episodeScope", episodeScope)
                }

                // The same rule as in addRecording applies: any value below 0 leaves
                // schedulingTime out of the update.
                if (schedulingTime > -1) {
                    put("schedulingTime", schedulingTime)
                }
            }
        ).get().apply {
            // As in addRecording, the value is narrowed to resultObj.
            this.value = this.response.resultObj
        }
    }
}
