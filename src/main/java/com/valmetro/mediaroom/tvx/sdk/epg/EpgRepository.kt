package com.valmetro.mediaroom.tvx.sdk.epg

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.EpgPeriod
import com.valmetro.mediaroom.tvx.sdk.data.entity.EpgPeriods
import com.valmetro.mediaroom.tvx.sdk.data.entity.EpgSnapshot
import java.time.Instant
import kotlinx.coroutines.flow.StateFlow

/**
 * This repository manage the EPG data in the SDK.
 */
interface EpgRepository {

    /**
     * The EPG periods.
     */
    val epgPeriods: EpgPeriods

    /**
     * The EPG periods with a user's channels.
     */
    val currentAndNextEpgPeriods: EpgPeriods

    /**
     * The current snapshot of EPG data.
     */
    val currentEpgSnapshot: StateFlow<EpgSnapshot>

    /**
     * Clear user specific EPG data.
     */
    fun clearUserEpgData()

    /**
     * Find a channel with a EPG Snapshot.
     */
    fun findChannelInEpgSnapshot(channelId: Int): Container?

    /**
     * Find a program with a EPG Snapshot.
     */
    fun findProgramInEpgSnapshot(channelId: Int, program: Container): Container?

    /**
     * Get the EPG Data from the given instant time and channel Ids.
     * Network/Cache layers might be called to provide the given data.
     */
    @WorkerThread
    suspend fun getEpgPeriod(instant: Instant, channelIds: List<Int>): TaskResult<EpgPeriod>

    /**
     * Use when current Snapshot object is changed. Such as channel change and program change.
     * The EpgRepository updates the current EPG Snapshot.
     */
    suspend fun onCurrentEpgSnapshotChange()

    /**
     * Search a program entity from current snapshot.
     * If there is no matching data in the current snapshot, then search the EPG periods.
     */
    suspend fun searchProgram(
        filterAiringTimeMills: Long,
        filterChannelIds: List<Int>
    ): List<Container>

    /**
     * Update the currentAndNextEpgPeriods.
     */
    suspend fun updateCurrentAndNextEpgPeriods()

    /**
     * This method can be used to store EPG data in the EPG cache.
     *
     * @param epgPeriodList EPG periods
     */
    fun updateEpgPeriods(epgPeriodList: List<EpgPeriod>, startTimeMills: Long, endTimeMills: Long)
}
