/*
 * Loads the home screen's menu, its page of swim lanes and each lane's items from HomeDataSource.
 * The public fetch methods switch to ioDispatcher and hand off to private loaders. Page loading
 * first reads the lane containers, then fetches every lane's items concurrently into one map.
 * Before each lane request, placeholders are added to the URL; the results are then filtered by
 * the user's parental level and, for on-air rows, by subscribed channels. The user is read through
 * user.value at filter time, so a later call sees the current profile.
 */
package com.valmetro.mediaroom.tvx.ui.main.home.domain

import android.net.Uri
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.api.model.SortOrder
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.ui.main.home.data.HomeDataSource
import com.valmetro.mediaroom.tvx.ui.main.home.model.MenuItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * ioDispatcher defaults to Dispatchers.IO; passing another dispatcher changes where all three
 * fetch methods run.
 */
class HomeRepositoryImpl(
    private val user: MutableSingle<User>,
    private val channels: ChannelsRepository,
    private val homeDataSource: HomeDataSource,
    private val featureEnabler: FeatureEnabler,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : HomeRepository {

    // Guards concurrent writes of swim lane results into the page map
    private val swimLanesContentMutex = Mutex()

    override suspend fun fetchMenu(): List<MenuItem> = withContext(ioDispatcher) {
        loadMenuList()
    }

    override suspend fun fetchPageContent(pageActionUri: String): Map<Container, List<Container>> = withContext(ioDispatcher) {
        loadPageContent(pageActionUri)
    }

    override suspend fun fetchSwimLaneContent(
        actionUri: String,
        containerType: String,
    ): List<Container> =
        withContext(ioDispatcher) {
            loadSwimLaneContent(actionUri, containerType)
        }

    private suspend fun loadMenuList(): List<MenuItem> =
        homeDataSource.getMenu().let { response ->
            if (response.response.resultCode == "OK") {
                // Titles are compared with spaces removed and ignoring case, so a title such as
                // "TV Guide" matches "tvguide" and is dropped from the menu.
                response.response.resultObj.containers
                    .filterNot { it.title.replace(" ", "").contains("tvguide", ignoreCase = true) }
                    .filter {
                        // A kids profile keeps only containers whose keyControl is "kids_profile",
                        // and any other profile keeps only the rest, so the two menus never share
                        // an entry.
                        if (user.value.profile.profileData.kidsProfile) {
                            it.metadata.keyControl.contentEquals("kids_profile")
                        } else {
                            !it.metadata.keyControl.contentEquals("kids_profile")
                        }
                    }
                    .map {
                        // A container with no actions yields a menu item with an empty uri rather
                        // than being skipped.
                        MenuItem(
                            it.metadata.menuKey,
                            it.metadata.label,
                            it.actions.firstOrNull()?.uri ?: "",
                        )
                    }
            } else {
                // Any result code other than "OK" gives an empty menu, not an error.
                emptyList()
            }
        }

    /**
     * Swim lane items needs 2 network calls:
     *
     * 1. Get container's retrieve items.
     * 2. Retrieve actual items from step 1.
     */
    private suspend fun loadPageContent(pageActionUri: String): Map<Container, List<Container>> = mutableMapOf<Container, List<Container>>().also { container ->
        homeDataSource.getPageContent(pageActionUri).let { response ->
            if (response.response.resultCode == "OK") {
                var containers = response.response.resultObj.containers
                // Recording rows are removed when cloud PVR is off, so they get neither a map
                // entry nor a request.
                if (!featureEnabler.cloudPvrEnabled) {
                    containers = containers.filterNot {
                        it.containerType == "ROW_RECORDINGS"
                    }
                }
                // coroutineScope returns only after every lane's async has finished; an exception
                // in one lane cancels the others and propagates to the caller.
                coroutineScope {
                    containers.apply {
                        val lanes = this
                        // Every lane is entered with an empty list first. mutableMapOf keeps
                        // insertion order, so lanes stay in response order whatever order their
                        // fetches finish in, and a lane that is skipped or fails keeps its key.
                        lanes.forEach { lane -> container[lane] = emptyList() }

                        lanes.map { swimLane ->
                            async {
                                // The retrieveItems uri is preferred; the first action's uri is
                                // the fallback.
                                var uri: String? = swimLane.retrieveItems.uri
                                if (uri.isNullOrEmpty()) {
                                    uri = swimLane.actions.firstOrNull()?.uri
                                }
                                if (uri.isNullOrEmpty())
                                    // With neither uri, the lane keeps its pre-filled empty list.
                                    return@async

                                val items = loadSwimLaneContent(uri, swimLane.containerType)
                                // The lanes run concurrently, and the shared map is only written
                                // under this lock.
                                swimLanesContentMutex.withLock {
                                    container[swimLane] = items
                                }
                            }
                        }.awaitAll()
                    }
                }
            }
        }
    }

    private suspend fun loadSwimLaneContent(actionUri: String, containerType: String): List<Container> =
        if (actionUri.isNotEmpty()) {
            // Favourite rows get sortOrder DESC unless the uri already carries a sortOrder.
            val uri = if (containerType == "ROW_FAVORITES")
                actionUri.addSortOrderQueryParamIfMissing(SortOrder.DESC)
            else
                actionUri
            homeDataSource.getPageContent(
                normalizeSwimlaneUrl(uri),
            ).let { response ->
                if (response.response.resultCode == "OK") {
                    // Items whose pcLevel is above the user's parentalPinLevel are dropped; with
                    // level 12, an item at 16 is removed and one at 12 is kept.
                    var items = response.value.filterPc(user)
                    if (containerType == "ROW_ON_AIR_NOW") {
                        // Only logged-in users have on-air rows reduced to their channels, but the
                        // rows are sorted either way.
                        if (user.value.isLoggedIn())
                            items = items.filterSubscribedAndGhostChannels(channels)
                        items = items.sorByRegionalChannelId()
                    }
                    items
                } else {
                    emptyList()
                }
            }
        } else {
            emptyList()
        }

    /**
     * The paging step runs first; for example, "a/b?x=1&maxResults=10" becomes
     * "a/b?x=1{&maxResults}" and then "a/b?x=1{&maxResults}{&filter_pcLevel}".
     */
    private fun normalizeSwimlaneUrl(url: String): String =
        url.replaceUriPagingParametersWithPlaceholders()
            .addUriFilterParametersPlaceholders()

    private fun String.addUriFilterParametersPlaceholders(): String {
        val params = listOf(
            "filter_pcLevel",
        )

        return Uri.parse(this).let {
            val builder = StringBuilder(this)
            params.forEachIndexed { index, param ->
                if (!it.queryParameterNames.contains(param)) {
                    // "?{" opens the query only when the URL has no query at all; otherwise "{&"
                    // continues it.
                    val key = if (it.queryParameterNames.isEmpty() && index == 0) "?{" else "{&"
                    builder.append("$key$param}")
                }
            }

            return builder.toString()
        }
    }

    private fun List<Container>.filterPc(
        user: MutableSingle<User>,
    ): List<Container> =
        filter { user.value.parentalPinLevel >= it.metadata.pcLevel }


    private fun List<Container>.filterSubscribedAndGhostChannels(
        channels: ChannelsRepository,
    ): List<Container> =
        filter {
            val channelId = it.findChannelId()
            val channel = channels.findSubscribedChannel(channelId)

            // A channel passes only if it is found as subscribed, is not a ghost channel and is
            // not a 4K ghost.
            val validChannel = channel != null && !channel.isGhostChannel() && !channel.ghost4KChannels()
            // hasUserSubscribedChannel must also hold, so both repository checks have to agree.
            val isSubscribedToHostChannel = channels.hasUserSubscribedChannel(channelId)

            isSubscribedToHostChannel && validChannel
        }

    /**
     * 4K channels count as ghosts only while the ghost4k feature flag is on.
     */
    private fun Container.ghost4KChannels() = featureEnabler.ghost4kChannelsEnabled && is4KChannel()

    private fun String.replaceUriPagingParametersWithPlaceholders(): String {
        val params = listOf(
            "maxResults",
        )

        return Uri.parse(this).let { uri ->
            uri.queryParameterNames.let { queries ->
                val newBuilder = uri.buildUpon().clearQuery()
                // The query is rebuilt without maxResults. queryParameterNames is a set and
                // getQueryParameter returns the first value, so a repeated key keeps only its
                // first value.
                queries.forEach {
                    if (!params.contains(it)) {
                        newBuilder.appendQueryParameter(it, uri.getQueryParameter(it))
                    }
                }
                val newUri = newBuilder.build()
                StringBuilder(
                    newUri.toString(),
                )
                    .append(
                        if (newUri.queryParameterNames.isEmpty()) {
                            "?{maxResults}"
                        } else {
                            "{&maxResults}"
                        },
                    ).toString()
            }
        }
    }

    private fun List<Container>.sorByRegionalChannelId(): List<Container> =
        sortedBy {
            // The regional channel number is the sort key when a region matches; otherwise the
            // channel id is used. sortedBy is stable, so ties keep their order.
            it.findFirstRegionWithRegionId()?.regionalChannelNumber ?: it.findChannelId()
        }

    /**
     * If action uri doesn't contain sortOrder param, the provided param will be added
     * otherwise provided uri remains unchanged
     */
    private fun String.addSortOrderQueryParamIfMissing(sortOrder: SortOrder): String =
        try {
            val uri = Uri.parse(this)
            if (!uri.queryParameterNames.contains(SORT_ORDER_QUERY_PARAM_KEY)) {
                uri.buildUpon().appendQueryParameter(SORT_ORDER_QUERY_PARAM_KEY, sortOrder.param).build().toString()
            } else {
                this
            }
        } catch (e: Exception) {
            // If parsing or building throws, the uri is returned unchanged.
            this
        }

    private companion object {
        const val SORT_ORDER_QUERY_PARAM_KEY = "sortOrder"
    }
}
