/*
 * Keeps in-memory lists of a region's live channels, the channels covered by the user's technical
 * packages, and the user's favourite channels, and adds or removes favourites through the content
 * API. The channel and subscribed fetches run as jobs in the given scope on the given dispatcher,
 * and each stores a sorted result through a private change handler. Favourites are published
 * through state flows and are fetched again after each add or delete. Panic-mode responses are
 * passed to the panic mode use case.
 */
package com.valmetro.mediaroom.tvx.sdk.channels

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.data.api.ContentApi
import com.valmetro.mediaroom.tvx.sdk.data.api.PageApi
import com.valmetro.mediaroom.tvx.sdk.data.api.UserApi
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ResultObj
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PanicModeUseCase
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.sdk.helper.isInPanic
import com.valmetro.mediaroom.tvx.sdk.helper.isPanicMode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class ChannelsRepositoryImpl(
    private val contentApi: ContentApi,
    private val userApi: UserApi,
    private val user: MutableSingle<User>,
    private val panicModeUseCase: PanicModeUseCase,
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
) : ChannelsRepository {
    /**
     * Replaced as a whole by onUserChannelsChange, and stays empty until the first fetch
     * completes.
     */
    private var _userChannels: List<Container> = emptyList()
    override val userChannels: List<Container> get() = _userChannels

    private var _userSubscribedChannels: List<Container> = emptyList()
    override val userSubscribedChannels: List<Container> get() = _userSubscribedChannels
    /**
     * Ids of the subscribed channels in the same sorted order, so hasSubscribedChannel can test
     * membership without reading each container.
     */
    private var _userSubscribedChannelIds: List<Int> = emptyList()

    private val _userFavoritesChannels = MutableStateFlow<List<Container>>(emptyList())
    override val userFavoritesChannels: StateFlow<List<Container>> = _userFavoritesChannels

    private val _userFavoritesChannelIds = MutableStateFlow<List<Int>>(emptyList())
    override val userFavoritesChannelIds: StateFlow<List<Int>> = _userFavoritesChannelIds

    /**
     * Each launch method uses its job to skip starting a second fetch while one is still running.
     */
    private var userChannelsJob: Job? = null
    private var subscribedChannelsJob: Job? = null

    /**
     * The label sent is the channel name, or the container title when the name is empty. The
     * result of addFavorite is not inspected, so success is returned whenever no exception is
     * thrown. The favourites refresh runs before returning, so a refresh that throws also ends as
     * a failure.
     */
    @WorkerThread
    override suspend fun addFavouriteChannel(forContainer: Container): Result<Unit> {
        return withContext(dispatcher) {
            try {
                val contentType = "LIVE"
                val contentId = forContainer.metadata.channelId.toString()
                val contentLabel = with(forContainer.findChannelName()) {
                    if (isEmpty()) {
                        forContainer.findTitle()
                    } else this
                }

                contentApi.addFavorite(
                    contentType,
                    contentId,
                    contentLabel,
                    user.value.tokens.sessionCookie()
                )

                launchFavouriteChannelsCall(userApi)

                Result.success(Unit)
            } catch (e: Exception) {
                // Only API exceptions that report panic mode start the panic check, and the
                // exception is returned either way.
                if (e is ApiException) {
                    if (e.isPanicMode()) {
                        panicModeUseCase.checkPanicMode()
                    }
                }
                Result.failure(e)
            }
        }
    }

    /**
     * Deleting judges the outcome by the result code. handleSuccess refreshes favourites on "OK"
     * or runs the panic check, and any other code becomes a failure whose message carries that
     * code. Exceptions become failures without a panic check.
     */
    @WorkerThread
    override suspend fun deleteFavouriteChannel(forContainer: Container): Result<Unit> {
        return withContext(dispatcher) {
            try {
                val contentType = "LIVE"
                val contentId = forContainer.metadata.channelId.toString()

                val resultWrapper = contentApi.deleteFavorite(
                    contentType,
                    contentId,
                    user.value.tokens.sessionCookie()
                )

                handleSuccess(resultWrapper)

                if (resultWrapper.response.resultCode == "OK") {
                    Result.success(Unit)
                } else {
                    Result.failure<Unit>(IllegalStateException("deleteFavorite result code ${resultWrapper.response.resultCode}"))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Scans the sorted subscribed list and returns null until a subscribed fetch has completed or
     * when the id is absent.
     */
    override fun findSubscribedChannel(channelId: Int): Container? = userSubscribedChannels.find { it.findChannelId() == channelId }
    override fun hasSubscribedChannel(channelId: Int): Boolean = _userSubscribedChannelIds.contains(channelId)
    /**
     * Returns false for a logged-out user even when the id is in the subscribed list.
     */
    override fun hasUserSubscribedChannel(channelId: Int) = user.value.isLoggedIn() && hasSubscribedChannel(channelId)

    override suspend fun launchFavouriteChannelsCall(
        userApi: UserApi,
        regionId: Int?,
        sessionCookie: String?,
    ) {
        // Null arguments fall back to the current user's region and session cookie. This runs in
        // the caller's context, and a code other than "OK" that is not a panic leaves the
        // favourites unchanged.
        val rId = regionId ?: user.value.regionId
        val contentTypes: MutableList<String> = mutableListOf("LIVE")
        val sCookie = sessionCookie ?: user.value.tokens.sessionCookie()

        val resultWrapper = userApi.getFavorites(sCookie, rId, contentTypes)

        if (resultWrapper.response.resultCode == "OK") {
            onUserFavouriteChannelsChange(resultWrapper.value)
        } else if (resultWrapper.response.isInPanic()) {
            panicModeUseCase.checkPanicMode()
        }
    }

    override fun launchSubscribedChannelsCall(
        pageApi: PageApi,
        regionId: Int,
        sessionCookie: String,
        technicalPackages: List<String>,
    ) {
        // A call made while a fetch is active is dropped, even if its region, cookie or packages
        // differ, so the list keeps the result of the earlier arguments.
        if (subscribedChannelsJob?.isActive != true) {
            subscribedChannelsJob = scope.launch(dispatcher) {
                val channels = pageApi.getLiveChannels(
                    filterTechnicalPackages = technicalPackages,
                    filterRegionId = regionId,
                    sessionCookie = sessionCookie
                ).value
                onUserSubscribedChannelsChange(channels)
            }
        }
    }

    override fun launchUserChannelsCall(
        pageApi: PageApi,
        regionId: Int,
        sessionCookie: String,
    ) {
        // Uses the same guard as the subscribed fetch, so a call made during an active fetch is
        // ignored.
        if (userChannelsJob?.isActive != true) {
            userChannelsJob = scope.launch(dispatcher) {
                val channels = pageApi.getLiveChannels(
                    filterRegionId = regionId,
                    sessionCookie = sessionCookie
                ).value
                onUserChannelsChange(channels)
            }
        }
    }

    private suspend fun handleSuccess(result: TaskResult<ResultObj>) {
        if (result.response.resultCode == "OK") {
            launchFavouriteChannelsCall(userApi)
        } else if (result.response.isInPanic()) {
            panicModeUseCase.checkPanicMode()
        }
    }

    private fun onUserChannelsChange(newUserChannels: List<Container>) {
        // Sorts by regional channel number, or by channel id when there is no region entry. For
        // example, a channel with regional number 7 and a channel with no region but id 4 sort
        // with the id-4 channel first.
        _userChannels = newUserChannels.sortedBy { it.findFirstRegionWithRegionId()?.regionalChannelNumber ?: it.findChannelId() }
    }

    private fun onUserFavouriteChannelsChange(newUserFavoritesList: List<Container>) {
        _userFavoritesChannels.value = newUserFavoritesList
        // The id flow is set after the list flow, from the list just stored.
        _userFavoritesChannelIds.value = _userFavoritesChannels.value.map { it.findChannelId() }
    }

    private fun onUserSubscribedChannelsChange(newUserSubscribedChannels: List<Container>) {
        _userSubscribedChannels = newUserSubscribedChannels.sortedBy { it.findFirstRegionWithRegionId()?.regionalChannelNumber ?: it.findChannelId() }
        // The ids are taken after sorting, so they follow the subscribed list's order.
        _userSubscribedChannelIds = _userSubscribedChannels.map { it.findChannelId() }
    }
}
