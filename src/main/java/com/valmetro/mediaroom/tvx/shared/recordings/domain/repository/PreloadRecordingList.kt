/*
 * Fetches the recordings and replaces the whole value of the _recordings flow with that list.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.repository

import kotlinx.coroutines.flow.update

internal suspend fun RecordingsRepositoryImpl.preloadRecordingList() {
    val recordingList = fetchRecordings()
    _recordings.update { recordingList }
}
