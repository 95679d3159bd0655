package com.valmetro.mediaroom.tvx.sdk.data.repository

import android.net.Uri
import com.valmetro.mediaroom.tvx.sdk.data.api.PageApi
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.Response
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.data.local.PageLocalDataSource
import com.valmetro.mediaroom.tvx.sdk.domain.PageRepository
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle

internal class PageRepositoryImpl(
    private val user: MutableSingle<User>,
    private val pageLocalDS: PageLocalDataSource,
    private val pageApi: PageApi,
) : PageRepository {
    /**
     * Gets the content containers for the passed in page path
     *
     * Program search paths are served from the local EPG first and fall back to the API when nothing is found there.
     *
     * @param firstActionUriOrRetrieveItemsUri is the path used for initial grid retrieval or a retrieveItems path
     * @param filterByTechnicalPackageTypes technical package types passed on to the local program search
     * @param from is the start index of the page requested from the API
     * @param to is the end index of the page requested from the API
     * @return List of content matching query
     */
    override suspend fun getPage(
        firstActionUriOrRetrieveItemsUri: String,
        withContentUserData: Boolean,
        filterByTechnicalPackageTypes: List<String>,
        filterGenres: List<String>,
        filterLanguage: Language?,
        from: Int,
        to: Int
    ): TaskResult<List<Container>> {
        // The match is case-insensitive and by substring, so any path containing
        // tray/search/program takes the local route; all others go straight to the API.
        if (!firstActionUriOrRetrieveItemsUri.lowercase().contains("tray/search/program")) {
            return pageApi.getPage(
                firstActionUriOrRetrieveItemsUri,
                user.value.tokens.sessionCookie(),
                from,
                to,
                user.value.parentalPinLevel
            )
        }
        // Template placeholders are removed before parsing; for example "...?filter_channelIds=a,
        // b{&maxResults}" yields channel ids ["a", "b"].
        val uri = Uri.parse(firstActionUriOrRetrieveItemsUri.replace("{&maxResults}", "").replace("{&filter_pcLevel}", ""))
        val filterChannelIds = uri.getQueryParameter("filter_channelIds")?.split(",")?.map { it.trim() } ?: listOf()
        // A missing or non-numeric filter_airingTime falls back to the current time, so the period
        // containing now is searched.
        val filterAiringTimeMills = uri.getQueryParameter("filter_airingTime")?.toLongOrNull() ?: System.currentTimeMillis()
        // from and to are not passed, so local results are not paged.
        val result = pageLocalDS.searchProgram(
            filterAiringTimeMills = filterAiringTimeMills,
            filterChannelIds = filterChannelIds,
            filterPcLevel = user.value.parentalPinLevel,
            filterTechnicalPackages = filterByTechnicalPackageTypes
        )
        // An empty local result falls back to the API with the original, unmodified path. A
        // non-empty one is wrapped as an OK result with no params.
        return if (result.isNotEmpty()) {
            TaskResult<List<Container>>(
                response = Response().apply { resultCode = "OK" },
                url = firstActionUriOrRetrieveItemsUri,
                responseHeaders = emptyMap()
            ).apply { value = result }
        } else
            pageApi.getPage(
                firstActionUriOrRetrieveItemsUri,
                user.value.tokens.sessionCookie(),
                from,
                to,
                user.value.parentalPinLevel
            )
    }

    companion object
}
