package com.valmetro.mediaroom.tvx.sdk.channels

import com.valmetro.mediaroom.tvx.sdk.data.api.PageApi
import com.valmetro.mediaroom.tvx.sdk.data.api.UserApi
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import kotlinx.coroutines.flow.StateFlow

/**
 * This class is responsible for managing the channel operations. It gets information about the user's channels,
 * subscribed channels and favourite channels. It also checks subscriptions for channels.
 */
interface ChannelsRepository {
    /**
     * Favorite channels for current user
     */
    val userFavoritesChannels: StateFlow<List<Container>>

    /**
     * Favorite channels ids for current user
     */
    val userFavoritesChannelIds: StateFlow<List<Int>>

    /**
     * All user channels
     */
    val userChannels: List<Container>

    /**
     * All subscribed channels
     */
    val userSubscribedChannels: List<Container>

    /**
     * Adds [forContainer] to the current user's favourite channels. The outcome is carried by the
     * returned Result, which holds no value on success, so callers learn of a failure by
     * inspecting it.
     */
    suspend fun addFavouriteChannel(forContainer: Container): Result<Unit>
    /**
     * Removes [forContainer] from the current user's favourite channels. As with adding, success
     * or failure is reported only through the returned Result.
     */
    suspend fun deleteFavouriteChannel(forContainer: Container): Result<Unit>

    /**
     * Launch user channels call
     */
    fun launchUserChannelsCall(
        pageApi: PageApi, regionId: Int, sessionCookie: String = ""
    )

    /**
     * Launch subscriptions channels call
     */
    fun launchSubscribedChannelsCall(
        pageApi: PageApi, regionId: Int, sessionCookie: String, technicalPackages: List<String>
    )

    /**
     * Launch favorite channels call
     */
    suspend fun launchFavouriteChannelsCall(
        userApi: UserApi, regionId: Int? = null, sessionCookie: String? = null
    )

    /**
     * returns if a channel [channelId] is subscribed by the user
     * @param channelId is the channel Id
     * @return true if a channel [channelId] is subscribed by the user
     */
    fun hasUserSubscribedChannel(channelId: Int): Boolean

    /**
     * find channel in user subscribed channels
     * @param channelId is the channel Id
     * @return a channel [Container] that is subscribed by the user with [channelId]
     */
    fun findSubscribedChannel(channelId: Int): Container?

    /**
     * returns if a channel [channelId] is in the system
     * @param channelId is the channel Id
     * @return true if a channel [channelId] is in the system
     */
    fun hasSubscribedChannel(channelId: Int): Boolean
}
