/*
 * Keeps two in-memory EPG caches and a published snapshot. updateEpgPeriods replaces the general
 * cache with caller-supplied periods. updateCurrentAndNextEpgPeriods rebuilds the current-and-next
 * cache, reusing fresh entries or fetching three-hour windows through getEpgPeriod.
 * onCurrentEpgSnapshotChange then builds the snapshot from that cache, so it should run after a
 * rebuild. The find and search methods read the snapshot, and searchProgram falls back to the
 * general cache; clearUserEpgData resets both caches but leaves the last snapshot in place.
 */
package com.valmetro.mediaroom.tvx.sdk.epg

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.api.PageApi
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.EpgPeriod
import com.valmetro.mediaroom.tvx.sdk.data.entity.EpgPeriods
import com.valmetro.mediaroom.tvx.sdk.data.entity.EpgSnapshot
import com.valmetro.mediaroom.tvx.sdk.data.entity.EpgTime
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.isEqualsOrBefore
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Implementation of [EpgRepository].
 */
internal class EpgRepositoryImpl(
    private val channels: ChannelsRepository,
    private val pageApi: PageApi,
    private val user: MutableSingle<User>,
    private val ioDispatcher: CoroutineDispatcher
) : EpgRepository {

    override var epgPeriods = EpgPeriods()

    override var currentAndNextEpgPeriods = EpgPeriods()

    /**
     * Starts as an empty snapshot at time zero, so the find methods return null and searchProgram
     * returns an empty list until the first emission.
     */
    private val _currentEpgSnapshot = MutableStateFlow(EpgSnapshot(0L, emptyMap()))
    override val currentEpgSnapshot: StateFlow<EpgSnapshot> = _currentEpgSnapshot

    override fun clearUserEpgData() {
        epgPeriods = EpgPeriods()
        currentAndNextEpgPeriods = EpgPeriods()
    }

    override fun findChannelInEpgSnapshot(channelId: Int): Container? =
        currentEpgSnapshot.value.channels.find { it.findChannelId() == channelId }

    override fun findProgramInEpgSnapshot(channelId: Int, program: Container): Container? {
        val snapshot = currentEpgSnapshot.value
        // channelNumbers and programs are read as parallel lists: the index of the channel id
        // selects that channel's program list, and -1 becomes null so an unknown channel yields
        // null.
        val channelIndex = snapshot.channelNumbers
            .indexOfFirst { it == channelId }
            .takeIf { it > -1 }

        return channelIndex?.let {
            snapshot.programs
                .getOrNull(it)
                ?.find { it.findContentId() == program.findContentId() }
        }
    }

    @WorkerThread
    override suspend fun getEpgPeriod(
        instant: Instant,
        channelIds: List<Int>
    ): TaskResult<EpgPeriod> =
        with(EpgTime.of(instant.toEpochMilli())) {
            // Requests a three-hour window starting at the second value of EpgTime.of for the
            // instant, passing the user's region id and session cookie.
            pageApi.getEpg(
                second.toEpochMilli(),
                second.plusSeconds(TimeUnit.HOURS.toSeconds(3)).toEpochMilli(),
                user.value.regionId,
                emptyList(),
                channelIds,
                user.value.regionId,
                user.value.tokens.sessionCookie()
            )
        }

    override suspend fun onCurrentEpgSnapshotChange() {
        // The snapshot is cut at the current wall-clock time from currentAndNextEpgPeriods, so it
        // only reflects whatever that cache holds at this moment.
        _currentEpgSnapshot.emit(currentAndNextEpgPeriods.snapshot(System.currentTimeMillis()))
    }

    override suspend fun searchProgram(
        filterAiringTimeMills: Long,
        filterChannelIds: List<Int>
    ): List<Container> = withContext(ioDispatcher) {
        // Only the first filter channel is looked up here; if it is absent from the snapshot or
        // the list is empty, the result is empty and epgPeriods is never searched.
        val channelIndex = currentEpgSnapshot.value.channelNumbers
            .indexOfFirst { it == filterChannelIds.firstOrNull() }
            .takeIf { it > -1 }
            ?: return@withContext emptyList()

        // The airing interval is half-open, so a program airing from 1000 to 2000 matches 1000 and
        // 1999 but not 2000.
        val programs = currentEpgSnapshot.value.programs.getOrNull(channelIndex)?.filter {
            it.metadata.airingStartTime <= filterAiringTimeMills &&
                it.metadata.airingEndTime > filterAiringTimeMills
        }

        // When the snapshot gives no match, every program in epgPeriods is searched instead,
        // matching any of the filter channels with the same time rule.
        programs?.takeIf { it.isNotEmpty() } ?: epgPeriods.channelsAndPrograms
            .values.flatten()
            .filter {
                it.findChannelId() in filterChannelIds &&
                    it.metadata.airingStartTime <= filterAiringTimeMills &&
                    it.metadata.airingEndTime > filterAiringTimeMills
            }

    }

    @WorkerThread
    override suspend fun updateCurrentAndNextEpgPeriods() {
        val startTimeInstant = EpgTime.of(System.currentTimeMillis()).second
        val endTimeInstant = startTimeInstant.plusSeconds(TimeUnit.HOURS.toSeconds(3))
        val list: MutableList<EpgPeriod> = mutableListOf()
        var tempStartInstant = startTimeInstant
        // The end bound is inclusive, so with steps of three hours the loop covers start and start
        // plus three hours: two periods, current and next.
        while (tempStartInstant.isEqualsOrBefore(endTimeInstant)) {
            val item = currentAndNextEpgPeriods.epgPeriodList
                .find { it.startTimeInstant == tempStartInstant && it.channelsAndPrograms.isNotEmpty() }
                .takeIf {
                    val epochSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                    // A cached period is reused only if it has programs and was created at most 60
                    // seconds ago, comparing createTimestamp in seconds; otherwise it is fetched
                    // for all channels by passing an empty list.
                    it != null && epochSeconds - it.createTimestamp <= CACHE_SECONDS
                } ?: getEpgPeriod(tempStartInstant, emptyList()).value
            list += item
            // Update the temp start time
            tempStartInstant = tempStartInstant.plus(3, ChronoUnit.HOURS)
        }

        // The rebuilt list replaces the whole cache, so periods outside the two windows are
        // dropped.
        currentAndNextEpgPeriods = EpgPeriods(
            epgPeriodList = list,
            regionalChannels = channels.userChannels
        )
    }

    override fun updateEpgPeriods(
        epgPeriodList: List<EpgPeriod>,
        startTimeMills: Long,
        endTimeMills: Long
    ) {
        epgPeriods = EpgPeriods(
            startTimeMills = startTimeMills,
            endTimeMills = endTimeMills,
            epgPeriodList = epgPeriodList,
            regionalChannels = channels.userChannels
        )
    }

    companion object {
        /**
         * Age in seconds after which a cached EPG period is fetched again.
         */
        private const val CACHE_SECONDS = 60L
    }

}
