/*
 * Loads single and series recordings at the same time in the caller's scope, waits for both, and
 * merges them into one SingleRecording list through CpvrRecordingMapper. The lists that were
 * merged are then stored in the repository caches under recordingsMutex.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.repository

import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.withLock

internal suspend fun CoroutineScope.fetchMergedRecordings(
    repo: RecordingsRepositoryImpl
): List<SingleRecording> {
        val cpvrEventsResponseDeferred = async { repo.singleRecordings() }
        val cpvrSeriesResponseDeferred = async { repo.seriesRecordings() }

        // Single recordings with a failed status are dropped before mapping, and this filtered
        // list, not the raw fetch, is what gets cached below.
        val cpvrEventsResponse = cpvrEventsResponseDeferred.await().filter { CpvrRecordingMapper.filterNotFailedStatusPredicate(it) }
        val cpvrSeriesResponse = cpvrSeriesResponseDeferred.await()

        val recordings = CpvrRecordingMapper.mapRecordingList(cpvrEventsResponse, cpvrSeriesResponse)

        // Single guarded cache-commit. The deferreds don't acquire the lock.
        repo.recordingsMutex.withLock {
            repo.cpvrEventsResponseCache = cpvrEventsResponse
            repo.cpvrSeriesResponseCache = cpvrSeriesResponse
        }

        return recordings
    }
