/*
 * Declares the content operations a caller runs as coroutines: details, user data, episodes,
 * menus, on-demand and showtime lists, paged pages and three searches. Every suspend member is
 * marked @WorkerThread. All of them except getDetails return a TaskResult around a list of
 * Container, while getDetails returns ContainerDetails directly. getPcLevel is the only plain
 * member, and the three searches read it as their default filterPcLevel.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language

/**
 * Implementations of UseCases inherit these default argument values, because Kotlin does not let
 * an override declare defaults of its own.
 */
interface PageUseCases : UseCases {

    /**
     * withContentUserData defaults to false here and in getPage, but to true in getOnDemand.
     */
    @WorkerThread
    suspend fun getContentDetail(
        contentTypeOrUaType: String,
        contentIdOrUaId: String,
        seasonNumber: Int = 0,
        withContentUserData: Boolean = false
    ): TaskResult<List<Container>>

    @WorkerThread
    suspend fun getContentUserData(
        contentTypeOrUaType: String,
        contentIdOrUaId: String,
        seasonNumber: Int = 0
    ): TaskResult<List<Container>>

    /**
     * All three flags default to true, so a call with only the container asks for showtimes,
     * on-demand and more-like-this.
     */
    @WorkerThread
    suspend fun getDetails(
        forContainer: Container,
        withShowtimes: Boolean = true,
        withOnDemand: Boolean = true,
        withMoreLikeThis: Boolean = true
    ): ContainerDetails

    @WorkerThread
    suspend fun getEpisodes(season: Container, seriesUaId: String): TaskResult<List<Container>>

    @WorkerThread
    suspend fun getMenu(): TaskResult<List<Container>>

    @WorkerThread
    suspend fun getOnDemand(uaId: String, total: Int = 0, withContentUserData: Boolean = true): TaskResult<List<Container>>

    /**
     * The default window runs from 0 to 20, and every filter starts empty or null.
     */
    @WorkerThread
    suspend fun getPage(
        firstActionUriOrRetrieveItemsUri: String,
        withContentUserData: Boolean = false,
        filterByTechnicalPackageTypes: List<String> = emptyList(),
        filterGenres: List<String> = emptyList(),
        filterLanguage: Language? = null,
        from: Int = 0,
        to: Int = 20
    ): TaskResult<List<Container>>

    /**
     * getPcLevel does not suspend, so it can serve as a default argument. Each search call that
     * omits filterPcLevel calls it again, rather than reusing a stored value.
     */
    fun getPcLevel(): Int

    @WorkerThread
    suspend fun getShowtimes(uaId: String, total: Int = 0): TaskResult<List<Container>>

    /**
     * from and to default to -1, unlike getPage's 0 to 20. filterByTechnicalPackageType defaults
     * to "TVOD".
     */
    @WorkerThread
    suspend fun search(
        from: Int = -1,
        to: Int = -1,
        query: String = "",
        orderBy: String = "",
        searchOrder: String = "",
        sortOrder: String = "",
        filterContentTypes: List<String> = emptyList(),
        filterContentSubTypes: List<String> = emptyList(),
        filterTitle: String = "",
        filterYear: Int = 0,
        filterCategoryId: Int = 0,
        filterLanguage: String = "",
        filterGenres: List<String> = emptyList(),
        filterSeason: Int = 0,
        filterRegionId: Int = 0,
        filterParentId: String = "",
        filterByTechnicalPackageType: String = "TVOD",
        filterIsAvailableOutOfHome: Boolean? = null,
        filterUaGroupType: String = "",
        filterPcLevel: Int = getPcLevel(),
    ): TaskResult<List<Container>>

    /**
     * The three time filters take Long values and default to -1, like the paging and maxResults
     * arguments.
     */
    @WorkerThread
    suspend fun searchProgram(
        from: Int = -1,
        to: Int = -1,
        maxResults: Int = -1,
        query: String = "",
        orderBy: String = "",
        sortOrder: String = "",
        filterAiringTimeMills: Long = -1,
        filterStartTimeMills: Long = -1,
        filterEndTimeMills: Long = -1,
        filterChannelIds: List<Int> = emptyList(),
        filterIsCatchUp: Boolean? = null,
        filterIsStartOver: Boolean? = null,
        filterRegionId: Int = 0,
        filterUaId: String = "",
        filterPcLevel: Int = getPcLevel(),
    ): TaskResult<List<Container>>

    /**
     * searchVod takes the same filters as search, except filterUaGroupType, and adds maxResults
     * and filterUaId.
     */
    @WorkerThread
    suspend fun searchVod(
        from: Int = -1,
        to: Int = -1,
        maxResults: Int = -1,
        query: String = "",
        orderBy: String = "",
        searchOrder: String = "",
        sortOrder: String = "",
        filterContentTypes: List<String> = emptyList(),
        filterContentSubTypes: List<String> = emptyList(),
        filterTitle: String = "",
        filterYear: Int = 0,
        filterCategoryId: Int = 0,
        filterLanguage: String = "",
        filterGenres: List<String> = emptyList(),
        filterSeason: Int = 0,
        filterRegionId: Int = 0,
        filterParentId: String = "",
        filterByTechnicalPackageType: String = "TVOD",
        filterIsAvailableOutOfHome: Boolean? = null,
        filterUaId: String = "",
        filterPcLevel: Int = getPcLevel(),
    ): TaskResult<List<Container>>
}
