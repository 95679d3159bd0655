/*
 * Throttles live swim-lane refreshes so that each action URI is refreshed at most about once a
 * minute and never by two coroutines at once. A mutex guards the per-URI timestamps and the
 * in-progress set. runUpdateIfNeeded claims a URI, runs the update, stamps the time on success and
 * releases the claim, while runUpdates spreads this over the lanes added with addUpdate.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import com.valmetro.mediaroom.tvx.sdk.data.entity.TimeInfo
import com.valmetro.mediaroom.tvx.ui.main.home.model.SwimLaneRow
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class LiveUpdateStrategy {

    companion object {
        private const val MIN_TIME_BETWEEN_UPDATES_MS = 60_000L
        private const val TOLERANCE_DELTA_MS = 500
    }

    private val swimLanes: MutableSet<SwimLaneRow> = mutableSetOf()
    private val liveTraysUpdateTime: MutableMap<String, TimeInfo> = mutableMapOf()
    private val updatesInProgress: MutableSet<String> = mutableSetOf()
    private val mutex = Mutex()

    private suspend fun isUpdateRequired(uri: String): Boolean =
        mutex.withLock {
            // A URI that was never updated falls back to epoch zero, so its delta is huge and its
            // first call always qualifies.
            val lastUpdateTime =
                liveTraysUpdateTime[uri]?.timeMills ?: Instant.EPOCH.toEpochMilli()
            val deltaTimeMs =
                System.currentTimeMillis() -
                    lastUpdateTime +
                    TOLERANCE_DELTA_MS
            // With the 500 ms tolerance, an update passes once 59,500 ms have elapsed. add runs
            // only after the time check and returns false if another coroutine already holds the
            // URI.
            deltaTimeMs >= MIN_TIME_BETWEEN_UPDATES_MS && updatesInProgress.add(uri)
        }

    private suspend fun releaseInProgress(uri: String) {
        // NonCancellable lets the claim be dropped even when the caller is cancelled; otherwise
        // the URI would stay blocked.
        withContext(NonCancellable) {
            mutex.withLock { updatesInProgress.remove(uri) }
        }
    }

    private suspend fun updateTimestamp(uri: String) {
        mutex.withLock {
            liveTraysUpdateTime[uri] = TimeInfo(System.currentTimeMillis())
        }
    }

    fun addUpdate(swimLane: SwimLaneRow) {
        swimLanes.add(swimLane)
    }

    suspend fun runUpdateIfNeeded(uri: String, update: suspend () -> Unit): Boolean {
        if (isUpdateRequired(uri)) {
            try {
                update()
                // This is reached only if update() returns normally, so a failed update keeps the
                // old time and can retry on the next call.
                updateTimestamp(uri)
            } finally {
                releaseInProgress(uri)
            }
            return true
        }
        return false
    }

    suspend fun runUpdates(scope: CoroutineScope, update: suspend (swimLane: SwimLaneRow) -> Unit): Boolean =
        // Updates every registered lane concurrently, one per URI; true only if all of them ran.
        swimLanes
            .distinctBy { it.actionUri }
            .map { swimLane ->
                scope.async {
                    runUpdateIfNeeded(swimLane.actionUri) {
                        update(swimLane)
                    }
                }
            }.awaitAll()
            .all { it }
}
