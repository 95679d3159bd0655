/*
 * Wraps the page, menu, EPG and search endpoints of the AVS API as suspend calls that each return
 * a TaskResult. Every method follows the same path: it reads configJson.value when called, has the
 * config's avs section turn the caller's filters into a URL, and builds a Task with default
 * headers made from the optional session cookie. It then awaits the GET and overwrites
 * taskResult.value with something taken from the parsed response. Usually that is
 * resultObj.containers; getEpg instead wraps the containers in an EpgPeriod. The URLs are not
 * cached, so each request uses the config value current at that moment. No other mutable state is
 * shared between calls.
 */
package com.valmetro.mediaroom.tvx.sdk.data.api

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.Task
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.ChannelType
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.EpgPeriod
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.AvsPageLiveChannelsUrlParameters
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.AvsPageSearchProgramUrlParameters
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.AvsPageSearchUrlParameters
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.AvsPageSearchVodUrlParameters
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/**
 * Only channelsRepository is kept here, and only getEpg uses it. The config holder, HTTP client
 * and JSON instance go to Api, and the methods below use them through the configJson, okHttpClient
 * and json members.
 */
class PageApi(
    private val channelsRepository: ChannelsRepository,
    configJson: MutableSingle<ConfigJson>,
    okHttpClient: OkHttpClient,
    json: Json
) : Api(configJson, okHttpClient, json) {

    /**
     * Time filters are epoch milliseconds. filterRegionId only goes into the URL, while regionId
     * only goes to the EpgPeriod built from the response. The two can differ, and both default to
     * 0. sessionCookie has no default, so every caller must pass it, even as null.
     */
    @WorkerThread
    suspend fun getEpg(
        filterStartTimeMills: Long,
        filterEndTimeMills: Long,
        filterRegionId: Int = 0,
        filterTechnicalPackages: List<String> = emptyList(),
        filterChannelIds: List<Int> = emptyList(),
        regionId: Int = 0,
        sessionCookie: String?
    ): TaskResult<EpgPeriod> {
        // distinct() drops repeated technical packages and keeps the first occurrence of each, so
        // ["A","B","A"] becomes ["A","B"]. The channel IDs are passed through unchanged.
        val httpTask = Task<EpgPeriod>(
            okHttpClient = okHttpClient,
            json = json,
            url = configJson.value.api.avs
                .pageEpgUrl(
                    filterStartTimeMills,
                    filterEndTimeMills,
                    filterRegionId,
                    filterTechnicalPackages.distinct(),
                    filterChannelIds
                ),
            headers = Task.createDefaultHeaders(sessionCookie)
        )
        // The decoded value is replaced by an EpgPeriod built from the response containers, the
        // requested start time, the URL the task reports, the channels repository and regionId.
        // Callers therefore get the assembled period, not the raw containers.
        return httpTask.get().also { taskResult ->
            taskResult.value = EpgPeriod(
                channelsRepository, filterStartTimeMills,
                taskResult.url, taskResult.response.resultObj.containers, regionId
            )
        }
    }

    /**
     * The defaults are -1 for paging, "" for text, empty lists, and null for both out-of-home
     * flags. They go into AvsPageLiveChannelsUrlParameters unchanged, and pageLiveChannelsUrl
     * decides how each one shows up in the query. Sorting defaults to orderId ascending.
     */
    @WorkerThread
    suspend fun getLiveChannels(
        from: Int = -1,
        to: Int = -1,
        maxResults: Int = -1,
        query: String = "",
        orderBy: String = "orderId",
        sortOrder: String = "asc",
        filterChannelIds: List<Int> = emptyList(),
        filterCallLetter: String = "",
        filterTechnicalPackages: List<String> = emptyList(),
        filterRegionId: Int = 0,
        filterWithChannelTypes: List<ChannelType> = emptyList(),
        filterIsAvailableOutOfHome: Boolean? = null,
        filterIsRecordingAvailableOutOfHome: Boolean? = null,
        sessionCookie: String?
    ): TaskResult<List<Container>> {
        // All filters are bundled into one parameters object. Of the lists, only the technical
        // packages are de-duplicated.
        val httpTask = Task<List<Container>>(
            okHttpClient = okHttpClient,
            json = json,
            url = configJson.value.api.avs
                .pageLiveChannelsUrl(
                    AvsPageLiveChannelsUrlParameters(
                        from = from,
                        to = to,
                        maxResults = maxResults,
                        query = query,
                        orderBy = orderBy,
                        sortOrder = sortOrder,
                        filterChannelIds = filterChannelIds,
                        filterCallLetter = filterCallLetter,
                        filterTechnicalPackages = filterTechnicalPackages.distinct(),
                        filterRegionId = filterRegionId,
                        filterWithChannelTypes = filterWithChannelTypes,
                        filterIsAvailableOutOfHome = filterIsAvailableOutOfHome,
                        filterIsRecordingAvailableOutOfHome = filterIsRecordingAvailableOutOfHome
                    )
                ),
            headers = Task.createDefaultHeaders(sessionCookie)
        )
        // The container list from the response replaces whatever the task decoded as its value.
        return httpTask.get().also { taskResult ->
            taskResult.value = taskResult.response.resultObj.containers
        }
    }

    /**
     * The menu URL depends only on the config, so the session cookie is the only input.
     */
    @WorkerThread
    suspend fun getMenu(sessionCookie: String?): TaskResult<List<Container>> {
        val httpTask = Task<List<Container>>(
            okHttpClient = okHttpClient,
            json = json,
            url = configJson.value.api.avs.pageMenuUrl(),
            headers = Task.createDefaultHeaders(sessionCookie)
        )
        return httpTask.get().also { taskResult ->
            taskResult.value = taskResult.response.resultObj.containers
        }
    }

    /**
     * firstActionUriOrRetrieveItemsUri is handed to pagePageUrl as given, along with the from/to
     * window and the parental-control level filter.
     */
    @WorkerThread
    suspend fun getPage(
        firstActionUriOrRetrieveItemsUri: String,
        sessionCookie: String?,
        from: Int,
        to: Int,
        filterPcLevel: Int
    ): TaskResult<List<Container>> {
        // to is supplied for both the third and the fourth argument of pagePageUrl.
        val httpTask = Task<List<Container>>(
            okHttpClient = okHttpClient,
            json = json,
            url = configJson.value.api.avs
                .pagePageUrl(
                    firstActionUriOrRetrieveItemsUri,
                    from,
                    to,
                    to,
                    filterPcLevel
                ),
            headers = Task.createDefaultHeaders(sessionCookie)
        )
        return httpTask.get().also { taskResult ->
            taskResult.value = taskResult.response.resultObj.containers
        }
    }

    /**
     * contentType and contentId together pick the details page. The result is the response's
     * container list, the same as the other page calls.
     */
    suspend fun getPageDetails(
        contentType: String,
        contentId: String,
        sessionCookie: String?
    ): TaskResult<List<Container>> {
        val httpTask = Task<List<Container>>(
            okHttpClient = okHttpClient,
            json = json,
            url = configJson.value.api.avs
                .pageDetailsUrl(contentType, contentId),
            headers = Task.createDefaultHeaders(sessionCookie)
        )
        return httpTask.get().also { taskResult ->
            taskResult.value = taskResult.response.resultObj.containers
        }
    }

    /**
     * No argument has a default, so every filter must be passed explicitly. A null searchOrder is
     * the only nullable text input; orEmpty() turns it into "" before it reaches the URL
     * parameters.
     */
    @WorkerThread
    suspend fun search(
        from: Int,
        to: Int,
        maxResults: Int,
        query: String,
        orderBy: String,
        searchOrder: String?,
        sortOrder: String,
        filterContentTypes: List<String>,
        filterContentSubTypes: List<String>,
        filterTitle: String,
        filterYear: Int,
        filterCategoryId: Int,
        filterLanguage: String,
        filterGenres: List<String>,
        filterSeason: Int,
        filterRegionId: Int,
        filterParentId: String,
        filterTechnicalPackages: List<String>,
        filterIsAvailableOutOfHome: Boolean?,
        filterUaGroupType: String,
        filterPcLevel: Int,
        sessionCookie: String?
    ): TaskResult<List<Container>> {
        // For example, a null searchOrder reaches AvsPageSearchUrlParameters as "". Technical
        // packages are de-duplicated, and the other lists keep their order and repeats.
        val httpTask = Task<List<Container>>(
            okHttpClient = okHttpClient,
            json = json,
            url = configJson.value.api.avs
                .pageSearchUrl(
                    AvsPageSearchUrlParameters(
                        from = from,
                        to = to,
                        maxResults = maxResults,
                        query = query,
                        orderBy = orderBy,
                        searchOrder = searchOrder.orEmpty(),
                        sortOrder = sortOrder,
                        filterContentTypes = filterContentTypes,
                        filterContentSubTypes = filterContentSubTypes,
                        filterTitle = filterTitle,
                        filterYear = filterYear,
                        filterCategoryId = filterCategoryId,
                        filterLanguage = filterLanguage,
                        filterGenres = filterGenres,
                        filterSeason = filterSeason,
                        filterRegionId = filterRegionId,
                        filterParentId = filterParentId,
                        filterTechnicalPackages = filterTechnicalPackages.distinct(),
                        filterIsAvailableOutOfHome = filterIsAvailableOutOfHome,
                        filterUaGroupType = filterUaGroupType,
                        filterPcLevel = filterPcLevel
                    )
                ),
            headers = Task.createDefaultHeaders(sessionCookie)
        )
        return httpTask.get().also { taskResult ->
            taskResult.value = taskResult.response.resultObj.containers
        }
    }

    /**
     * Searches programs rather than general content. It uses an airing time plus a start and end
     * window, all in epoch milliseconds, along with channel, catch-up and start-over filters. The
     * catch-up and start-over filters are nullable.
     */
    @WorkerThread
    suspend fun searchProgram(
        from: Int,
        to: Int,
        maxResults: Int,
        query: String,
        orderBy: String,
        sortOrder: String,
        filterAiringTimeMills: Long,
        filterStartTimeMills: Long,
        filterEndTimeMills: Long,
        filterChannelIds: List<Int>,
        filterIsCatchUp: Boolean?,
        filterIsStartOver: Boolean?,
        filterRegionId: Int,
        filterUaId: String,
        filterPcLevel: Int,
        filterTechnicalPackages: List<String>,
        sessionCookie: String?
    ): TaskResult<List<Container>> {
        // Here filterTechnicalPackages is passed without distinct(), so repeated package names
        // reach pageSearchProgramUrl as they were given.
        val httpTask = Task<List<Container>>(
            okHttpClient = okHttpClient,
            json = json,
            url = configJson.value.api.avs
                .pageSearchProgramUrl(
                    AvsPageSearchProgramUrlParameters(
                        from = from,
                        to = to,
                        maxResults = maxResults,
                        query = query,
                        orderBy = orderBy,
                        sortOrder = sortOrder,
                        filterAiringTimeMills = filterAiringTimeMills,
                        filterStartTimeMills = filterStartTimeMills,
                        filterEndTimeMills = filterEndTimeMills,
                        filterChannelIds = filterChannelIds,
                        filterIsCatchUp = filterIsCatchUp,
                        filterIsStartOver = filterIsStartOver,
                        filterRegionId = filterRegionId,
                        filterUaId = filterUaId,
                        filterPcLevel = filterPcLevel,
                        filterTechnicalPackages = filterTechnicalPackages
                    )
                ),
            headers = Task.createDefaultHeaders(sessionCookie)
        )
        // The value becomes the response's containers, as with the other list-returning calls.
        return httpTask.get().also { taskResult ->
            taskResult.value = taskResult.response.resultObj.containers
        }
    }

    /**
     * Takes the same inputs as search, except that filterUaId replaces filterUaGroupType, and
     * builds its URL through pageSearchVodUrl.
     */
    @WorkerThread
    suspend fun searchVod(
        from: Int,
        to: Int,
        maxResults: Int,
        query: String,
        orderBy: String,
        searchOrder: String?,
        sortOrder: String,
        filterContentTypes: List<String>,
        filterContentSubTypes: List<String>,
        filterTitle: String,
        filterYear: Int,
        filterCategoryId: Int,
        filterLanguage: String,
        filterGenres: List<String>,
        filterSeason: Int,
        filterRegionId: Int,
        filterParentId: String,
        filterTechnicalPackages: List<String>,
        filterIsAvailableOutOfHome: Boolean?,
        filterUaId: String,
        filterPcLevel: Int,
        sessionCookie: String?
    ): TaskResult<List<Container>> {
        // A null searchOrder becomes "", and technical packages are de-duplicated, the same as in
        // search.
        val httpTask = Task<List<Container>>(
            okHttpClient = okHttpClient,
            json = json,
            url = configJson.value.api.avs
                .pageSearchVodUrl(
                    AvsPageSearchVodUrlParameters(
                        from = from,
                        to = to,
                        maxResults = maxResults,
                        query = query,
                        orderBy = orderBy,
                        searchOrder = searchOrder.orEmpty(),
                        sortOrder = sortOrder,
                        filterContentTypes = filterContentTypes,
                        filterContentSubTypes = filterContentSubTypes,
                        filterTitle = filterTitle,
                        filterYear = filterYear,
                        filterCategoryId = filterCategoryId,
                        filterLanguage = filterLanguage,
                        filterGenres = filterGenres,
                        filterSeason = filterSeason,
                        filterRegionId = filterRegionId,
                        filterParentId = filterParentId,
                        filterTechnicalPackages = filterTechnicalPackages.distinct(),
                        filterIsAvailableOutOfHome = filterIsAvailableOutOfHome,
                        filterUaId = filterUaId,
                        filterPcLevel = filterPcLevel
                    )
                ),
            headers = Task.createDefaultHeaders(sessionCookie)
        )
        // The decoded value is overwritten with the container list from the response.
        return httpTask.get().also { taskResult ->
            taskResult.value = taskResult.response.resultObj.containers
        }
    }

}
