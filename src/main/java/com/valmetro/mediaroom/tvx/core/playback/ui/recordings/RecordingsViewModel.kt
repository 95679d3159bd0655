/*
 * Derives the episode list of one recorded series from the repository's recorded list, as a Flow.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.recordings

import androidx.lifecycle.ViewModel

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RecordingsViewModel(
    recordingsRepository: RecordingsRepository,
) : ViewModel() {

    /**
     * Fetched once at construction and shared by every getEpisodesForSeries call.
     */
    private val recordings: Flow<List<SingleRecording>> = recordingsRepository.fetchRecordedList()

    /**
     * Takes the first recording whose programSeriesId matches the container's: with entries
     * [single 5, series 7], id 7 gives that series' episodes, while 9 or 5 emits an empty list.
     */
    fun getEpisodesForSeries(container: Container): Flow<List<SingleRecording>> = recordings.map { list ->
        val series = list.firstOrNull { it.programSeriesId == container.metadata.programSeriesId }
        (series as? SeriesRecording)?.episodes ?: emptyList()
    }
}
