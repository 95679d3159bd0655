package com.valmetro.mediaroom.tvx.shared.recordings.domain.repository

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.helper.isInPanic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

// Requests pages of 50 until an empty page comes back or the scope is cancelled.
// Each request passes the first index of the page and its last index (inclusive).
internal suspend fun CoroutineScope.fetchAllRecordingPages(
    repo: RecordingsRepositoryImpl,
    series: Boolean
): List<Container> {
    val out = mutableListOf<Container>()
    var page = 0
    val perPage = 50
    // If the scope is cancelled, the loop stops and the pages gathered so far are returned.
    while (isActive) {
        val result = if (series)
            // Page 2 sends offset 100 and limit 149, so no index is skipped or repeated.
            repo.cloudPvrRecordingDataSource.getSeriesRecordings(
                from = page * perPage,
                to = page * perPage + perPage - 1,
                filterPcLevel = repo.sdk.cache.user.value.parentalPinLevel
            )
        else
            repo.cloudPvrRecordingDataSource.getSingleRecordings(
                from = page * perPage,
                to = page * perPage + perPage - 1,
                filterPcLevel = repo.sdk.cache.user.value.parentalPinLevel
            )

        // The panic check runs before the empty-page test, so the final, empty page is checked
        // too.
        if (result.response.isInPanic()) {
            repo.panicModeUseCase.checkPanicMode()
        }

        val chunk = result.value
        if (chunk.isEmpty()) break
        out.addAll(chunk)
        page++
    }
    return out
}
