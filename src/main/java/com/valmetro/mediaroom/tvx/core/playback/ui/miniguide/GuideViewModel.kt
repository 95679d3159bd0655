/*
 * Builds the mini guide's UI state from the EPG snapshot flow. Each new snapshot resets the state
 * to empty, passes the snapshot's channels and programs to a ChannelsAndCategories helper, keeps
 * only the user's subscribed channels, and emits each channel's first and second program as two
 * lists, or an error state when there are no channels. The current channel and its position are
 * held here; guide rebuilds refresh them, and next or previous channel lookups and the six-hour
 * EPG refresh read them.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.miniguide

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.core.epg.ChannelsAndCategories
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.EpgSnapshot
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.UserUseCases
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GuideViewModel(
    val stringsDelegate: StringsDelegate,
    private val featureEnabler: FeatureEnabler,
    private val epgRepository: EpgRepository,
    val forUser: UserUseCases,
    private val forStrings: Strings,
    private val sdkCache: SdkCache,
    private val channels: ChannelsRepository,
    private val workerDispatcher: CoroutineDispatcher = sdk.okHttpDispatcher
) : ViewModel() {

    /**
     * Holds the last refresh launch, so a new request cancels it first and at most one refresh
     * from this view model runs at a time.
     */
    private var refreshEpgFor6HoursJob: Job? = null

    private val currentEpgSnapshot: StateFlow<EpgSnapshot> = epgRepository.currentEpgSnapshot
    private val user: MutableSingle<User> = sdkCache.user
    /**
     * The pay-per-view flag is read once, when the view model is built, and wrapped in a flow that
     * nothing updates afterwards.
     */
    private val channelsAndCategories = ChannelsAndCategories(
        forStrings,
        sdkCache.user,
        sdkCache.configJson,
        channels,
        false,
        MutableStateFlow(isPPVEnabled()).asStateFlow(),
    )

    var currentChannel: Container = Container()
        private set

    /**
     * Stays -1 until a channel is set, and can be set back to -1 when a channel's id is not in the
     * snapshot's channel numbers.
     */
    var currentChannelPosition: Int = -1
        private set

    private val _guideUiState = MutableStateFlow<GuideUiState>(GuideUiState.EmptyGuide)
    val guideUiState = _guideUiState.asStateFlow()

    /**
     * A StateFlow delivers its current value first, so the guide is built as soon as the view
     * model starts; collection stops when viewModelScope is cleared.
     */
    init {
        viewModelScope.launch {
            currentEpgSnapshot.collect {
                onCurrentEpgSnapshotChanged(it)
            }
        }
    }

    /**
     * Matches by channel id rather than by object equality; returns null when the user is not
     * subscribed to the channel.
     */
    private fun findSubscribedChannel(channel: Container): Container? {
        return channelsAndCategories.currentUserSubscribedChannels.find {
            it.findChannelId() == channel.findChannelId()
        }
    }

    // Returns the program airing now on the channel, or the channel itself when none is found
    private fun getProgramFromChannel(channel: Container?): Container? {
        if (channel == null) return null
        val epgSnapshot = currentEpgSnapshot.value
        val currentTimeMillis = System.currentTimeMillis()
        // An unknown channel id gives -1, and getOrNull(-1) is null, so the channel itself is
        // returned. The end time is exclusive: a program airing from 1000 to 2000 is not current
        // at 2000.
        val idx = epgSnapshot.channelNumbers.indexOf(channel.findChannelId())
        val programs = epgSnapshot.programs.getOrNull(idx) ?: return channel
        return programs.firstOrNull {
            it.metadata.airingStartTime <= currentTimeMillis && it.metadata.airingEndTime > currentTimeMillis
        } ?: channel
    }

    private fun isCurrentChannel(channel: Container): Boolean {
        return currentChannel.findChannelId() == channel.findChannelId()
    }

    private fun isPPVEnabled(): Boolean =
        featureEnabler.payPerViewEnabled && forUser.user.value.hasPPVPackage

    private fun mapProgramToGuideData(category: Container?, channel: Container, index: Int): GuideData {
        // The program is kept only when its channel id matches the channel's; otherwise a new
        // empty Container is passed to GuideData.
        val program = if (category?.findChannelId() == channel.findChannelId()) {
            category
        } else {
            null
        } ?: Container()

        return GuideData(program, channel, index)
    }

    private fun setCurrentChannel(channel: Container, idx: Int) {
        currentChannel = channel
        currentChannelPosition = idx
    }

    internal suspend fun onCurrentEpgSnapshotChanged(epgSnapshot: EpgSnapshot) {
        // Collectors see the empty state before the rebuild and before the final updated or error
        // state.
        _guideUiState.emit(GuideUiState.EmptyGuide)
        channelsAndCategories.setCurrent(epgSnapshot.channels, epgSnapshot.programs)
        channelsAndCategories.updateCurrentUserChannels()

        if (channelsAndCategories.currentChannels.isNotEmpty()) {
            val pGuideList = mutableListOf<GuideData>()
            val cGuideList = mutableListOf<GuideData>()

            // Programs and channels are read at the same idx, so both lists must line up. Skipped
            // channels keep their snapshot index: if only channels 0 and 2 are subscribed, the
            // guide entries carry indexes 0 and 2.
            for (idx in channelsAndCategories.currentPrograms.indices) {
                val channel = findSubscribedChannel(channelsAndCategories.currentChannels[idx]) ?: continue
                // This compares against the previous current channel, replacing it with the
                // subscribed instance and updating its position.
                if (isCurrentChannel(channel)) {
                    setCurrentChannel(channel, idx)
                }
                // A channel with a single program appears only in the first list; a channel with
                // none appears in neither.
                channelsAndCategories.currentPrograms[idx].getOrNull(0)
                    ?.apply { pGuideList.add(mapProgramToGuideData(this, channel, idx)) }
                channelsAndCategories.currentPrograms[idx].getOrNull(1)
                    ?.apply { cGuideList.add(mapProgramToGuideData(this, channel, idx)) }
            }

            _guideUiState.emit(GuideUiState.UpdatedGuide(pGuideList, cGuideList))
        } else {
            _guideUiState.emit(GuideUiState.ErrorGuide)
        }
    }

    fun getCurrentPlayableProgramFromEpgSnapshot(currentChannel: Container): Container? {
        val epgChannels = currentEpgSnapshot.value.channels
        // Looked up by Container equality; if the channel is not in the snapshot, the index is -1
        // and null is returned.
        return getProgramFromChannel(epgChannels.getOrNull(epgChannels.indexOf(currentChannel)))
    }

    fun getPlayableChannelFromEpgSnapShot(isNext: Boolean): Container? {
        val epgChannels = if (isNext) {
            currentEpgSnapshot.value.channels
        } else {
            // Reversing the list lets the same "after idx" search find the previous channel.
            // Nothing wraps around, so the search returns null past the end; if the current
            // channel is absent, idx is -1 and the first eligible channel is taken.
            currentEpgSnapshot.value.channels.reversed()
        }
        val idx = epgChannels.indexOf(currentChannel)
        val container = if (sdk.forUser.user.value.isOutOfHome()) {
            epgChannels.firstOrNull {
                epgChannels.indexOf(it) > idx && !it.metadata.isNotAvailableOutOfHome
            }
        } else {
            epgChannels.firstOrNull { epgChannels.indexOf(it) > idx }
        }
        return getProgramFromChannel(container)
    }

    fun refreshEpgFor6Hours() {
        // Only users who are not guests and a current channel of type ITEM_CHANNEL trigger a
        // refresh, which runs on the worker dispatcher.
        if (!user.value.isGuest() && currentChannel.containerType == "ITEM_CHANNEL") {
            refreshEpgFor6HoursJob?.cancel()
            refreshEpgFor6HoursJob = viewModelScope.launch(workerDispatcher) { forUser.refreshEpgFor6Hours() }
        }
    }

    suspend fun searchProgramEPG(filterAiringTimeMills: Long, filterChannelIds: List<Int>) =
        epgRepository.searchProgram(filterAiringTimeMills, filterChannelIds)

    fun setCurrentChannel(channel: Container) {
        // The position is the index of the channel's id in the snapshot's channel numbers, or -1
        // when it is not there.
        setCurrentChannel(channel, currentEpgSnapshot.value.channelNumbers.indexOf(channel.findChannelId()))
    }
}
