package com.valmetro.mediaroom.tvx.core.epg

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import kotlinx.coroutines.flow.StateFlow

/**
 * Class contains functionality and data used to filter channels on EPG screen
 * */
class ChannelsAndCategories(
        private val strings: Strings,
        private val user: MutableSingle<User>,
        private val configJson: MutableSingle<ConfigJson>,
        private val channels: ChannelsRepository,
        private val ghost4KChannelsEnabled: Boolean,
        private val payPerViewEnabled: StateFlow<Boolean>
) {
    /**
     * EPG Channel Filters
     * - my subscribed channels
     * - my favourite channels
     * - playable on this device
     * - all channels
     * */
    var channelFilters = listOf<String>()
        private set
    /**
     * Currently selected channel filter
     * */
    var selectedChannelFilter = if (user.value.isLoggedIn()) {
        // Chosen once at construction from the login state at that moment; only updateFilters
        // changes it afterwards.
        strings.my_subscribed_channels.get()
    } else strings.all_channels.get()
        private set
    /**
     * Contains Channels (**sorted by** regional channel number, else channel id) available to current [User]
     * */
    var currentUserChannels = listOf<Container>()
        private set
    /**
     * Contains Channels (**sorted by** regional channel number, else channel id) subscribed by the current [User]
     * */
    var currentUserSubscribedChannels = listOf<Container>()
        private set
    /**
     * Contains subscribed Channels that can be played on current (this) device with current [User]
     *
     * **NOTE!:** Non Playable on This Device - Ghost Channels and - 4k Channels when [ghost4KChannelsEnabled] is set
     * */
    var currentUserPlayableOnThisDeviceChannels: List<Container> = listOf()
        private set
    /**
     * Contains favourite Channels (**sorted by** [Container.findContentId]) of current [User]
     * */
    var currentUserFavoriteChannels = listOf<Container>()
        private set
    /**
     * Contains channels that are desired to show in EPG
     * */
    var currentChannels = listOf<Container>()
        private set
    /**
     * Contains EPG Assets
     * */
    var currentPrograms = mutableListOf<List<Container>>()
        private set

    /**
     * Filters [channels] by ppv feature flag and active packages and kids profile if applied
     * */
    private fun filterChannelsByUser(channels: List<Container>, filterByPPVStatus: Boolean): List<Container> = channels
            .let { if (!filterByPPVStatus) it.filter { channel -> !channel.isPayPerViewChannel() } else it }
            .let { if (user.value.profile.profileData.kidsProfile) it.filter { configJson.value.kids_channels_list.map { kidsChannelId -> kidsChannelId.id }.contains(it.id) } else it }

    fun clear() {
        currentUserChannels = listOf()
        currentUserSubscribedChannels = listOf()
        currentUserPlayableOnThisDeviceChannels = listOf()
        currentUserFavoriteChannels = listOf()
        currentChannels = listOf()
        // Empties the list in place rather than replacing it. A list handed in through setCurrent
        // is therefore emptied for its caller too.
        currentPrograms.clear()
    }

    fun setCurrent(currentChannels: List<Container>, currentPrograms: MutableList<List<Container>>) {
        this.currentChannels = currentChannels
        // Keeps the caller's list itself, not a copy, so later clear() calls act on it.
        this.currentPrograms = currentPrograms
    }

    /**
     * Updates channels available to current [User] from [ChannelsRepository]
     * - Subsequently updates [currentUserChannels], [currentUserSubscribedChannels], [currentUserPlayableOnThisDeviceChannels], [currentUserFavoriteChannels]
     * */
    @WorkerThread
    fun updateCurrentUserChannels() {
        val currentUser = user.value
        // All-channels view hides pay-per-view channels only when the feature flag is off. The
        // subscribed list below also requires the user to hold a PPV package.
        currentUserChannels = filterChannelsByUser(channels.userChannels, payPerViewEnabled.value)
                .sortedBy { return@sortedBy it.findFirstRegionWithRegionId()?.regionalChannelNumber ?: it.findChannelId() }
        currentUserSubscribedChannels = (if (user.value.isLoggedIn()) filterChannelsByUser(channels.userSubscribedChannels, payPerViewEnabled.value && currentUser.hasPPVPackage) else listOf())
                .sortedBy { return@sortedBy it.findFirstRegionWithRegionId()?.regionalChannelNumber ?: it.findChannelId() }
        // Out-of-home state is read once, so every channel in one update is checked against the
        // same value.
        val notOOH = !user.value.isOutOfHome()
        currentUserPlayableOnThisDeviceChannels = currentUserSubscribedChannels.filter { channel ->
            val isSubscribed = channels.hasUserSubscribedChannel(channel.findChannelId())
            val isAvailableOutOfHome = !channel.metadata.isNotAvailableOutOfHome
            // Drops ghost channels, 4K channels when the flag is set, and channels the repository
            // does not report as subscribed. In-home-only channels stay only while the user is not
            // out of home.
            !channel.isGhostChannel() && !(if (ghost4KChannelsEnabled) channel.is4KChannel() else false) && isSubscribed && (isAvailableOutOfHome || !isAvailableOutOfHome && notOOH)
        }
        // Guests always get an empty favourites list.
        currentUserFavoriteChannels = if (currentUser.isGuest()) {
            listOf()
        } else channels.userFavoritesChannels.value.sortedBy { it.findContentId() }
    }

    /**
     * Updates [channelFilters], [selectedChannelFilter]
     * */
    fun updateFilters(defaultChannelFilter: String) {
        // Order here is the display order. All channels is always present and always last.
        channelFilters = mutableListOf<String>().apply {
            if (currentUserSubscribedChannels.isNotEmpty()) {
                add(strings.my_subscribed_channels.get())
            }
            if (user.value.isLoggedIn()) {
                add(strings.my_favourite_channels.get())
            }
            if (currentUserPlayableOnThisDeviceChannels.isNotEmpty()) {
                add(strings.playable_on_this_device.get())
            }
            add(strings.all_channels.get())
        }
        // A logged-out user, or a default not among the offered filters, falls back to all
        // channels.
        selectedChannelFilter = if (!user.value.isLoggedIn() || !channelFilters.contains(defaultChannelFilter)) strings.all_channels.get() else defaultChannelFilter
    }
}
