/*
 * Turns flat lists of cloud recording containers into series recordings plus leftover single
 * recordings. mapRecordingList runs every pass on one mutable copy of the singles. In each pass,
 * matching containers are wrapped and filtered by status in createGroupRecordings, and a producer
 * builds the SeriesRecording. afterSeriesCreated then stores the series and removes the grouped
 * containers, so later passes never reuse them. The pass order is fixed: explicit series for
 * recorded and then scheduled items, ad-hoc grouping of what remains, and finally leftovers become
 * movies or episodes.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.repository

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.CloudRecordingStatus
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.EpisodeRecordingImpl
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.GroupRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.MovieRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

object CpvrRecordingMapper {
    /**
     * Scheduled variant: keeps only episodes accepted by isScheduled and builds the series with
     * produceScheduled.
     */
    private val createScheduledSeries: (Container, List<Container>) -> Pair<GroupRecording?, List<Container>> =
        { seriesContainer, matching ->
            createGroupRecordings(seriesContainer, matching, isScheduled, produceScheduled)
        }

    private val createRecordedSeries: (Container, List<Container>) -> Pair<GroupRecording?, List<Container>> =
        { seriesContainer, matching ->
            createGroupRecordings(seriesContainer, matching, isRecorded, produceRecorded)
        }

    /**
     * Sorts newest first, so the newest episode represents the series, which shows Recording while
     * any episode is still recording. first() always gets a non-empty list because
     * createGroupRecordings calls producers only when something matched.
     */
    internal val produceRecorded: (Container, List<EpisodeRecordingImpl>) -> SeriesRecording =
        { seriesContainer, records ->
            records.sortedByDescending { it.programStartTime }.let { episodes ->
                val recording = SeriesRecording(seriesContainer, episodes.first())
                recording.episodes = episodes
                recording.status =
                    if (records.any { it.status == "Recording" }) "Recording" else "Recorded"
                recording
            }
        }

    /**
     * Sorts by start time ascending and uses the last, latest-starting episode as the
     * representative; unlike produceRecorded, no series status is set here.
     */
    internal val produceScheduled: (Container, List<EpisodeRecordingImpl>) -> SeriesRecording =
        { seriesContainer, records ->
            records.sortedBy { it.programStartTime }.let { episodes ->
                val recording = SeriesRecording(seriesContainer, episodes.last())
                recording.episodes = episodes
                recording
            }
        }

    internal val isRecorded: (EpisodeRecordingImpl) -> Boolean = {
        it.status == "Recording" || it.status == "Recorded"
    }

    /**
     * Considered 'scheduled' when the status is neither recording, recorded nor failed.
     */
    internal val isScheduled: (EpisodeRecordingImpl) -> Boolean = {
        it.status != "Recording" && it.status != "Recorded" && it.status != "RecordFailed"
    }

    /**
     * Recorded passes match a single to a series by program series id, while scheduled passes
     * below use the recording series id.
     */
    private val isRecordingSeries: (Container, Container) -> Boolean = { single: Container, series: Container ->
        single.metadata.programSeriesId == series.metadata.programSeriesId
    }

    private val isScheduledSeries: (Container, Container) -> Boolean = { single: Container, series: Container ->
        single.metadata.recordingSeriesId == series.metadata.recordingSeriesId
    }

    private fun buildSeries(
        seriesContainer: Container,
        singles: List<Container>,
        filter: (Container, Container) -> Boolean,
        createOp: (Container, List<Container>) -> Pair<GroupRecording?, List<Container>>
    ): Pair<GroupRecording?, List<Container>> {
        val matching = singles.filter { filter(it, seriesContainer) }
        return createOp(seriesContainer, matching)
    }

    internal fun createGroupRecordings(
        seriesContainer: Container, matchingContainers: List<Container>,
        filter: (EpisodeRecordingImpl) -> Boolean, producer: (Container, List<EpisodeRecordingImpl>) -> GroupRecording
    ): Pair<GroupRecording?, List<Container>> {
        // Only containers whose wrapped episode passes the filter are returned. For example, 3
        // matches of which 1 is scheduled yield 2 recorded episodes, and the third stays in the
        // caller's list for later passes.
        val (matching, container) = matchingContainers.map { EpisodeRecordingImpl(it, false) to it }
            .filter { filter(it.first) }.unzip()
        // A null series with an empty list means nothing is grouped or removed.
        return Pair(if (matching.isNotEmpty()) producer(seriesContainer, matching) else null, container)
    }

    /** Groups singles by the selected series id and builds a series from every group of more than one, skipping id 0 */
    private fun fixSeries(
        singles: List<Container>,
        selector: (Container) -> Int,
        builder: (Container, List<Container>) -> Pair<GroupRecording?, List<Container>>
    ): List<Pair<GroupRecording?, List<Container>>> {
        return singles.groupBy(selector)
            .filter { series -> series.key != 0 && series.value.size > 1 }.map {
                builder(it.value.first(), it.value)
            }
    }

    private fun afterSeriesCreated(
        pair: Pair<GroupRecording?, List<Container>>,
        list: MutableList<Container>,
        list1: MutableList<GroupRecording>
    ): Boolean {
        val series = pair.first
        val grouped = pair.second
        series?.let { list1.add(it) }
        // Removal uses the containers the builder kept, not every matching one, so filtered-out
        // containers remain available for later passes.
        return list.removeAll(grouped)
    }

    fun filterNotFailedStatusPredicate(container: Container): Boolean {
        // A missing asset or status falls back to the empty string, which makes the predicate
        // false; otherwise the status must not be in CloudRecordingStatus.failed.
        val validStatus =
            (RecordingMapper.findRecordingAsset(container)?.status ?: "").let { status ->
                status.isNotEmpty() && !CloudRecordingStatus.failed.contains(status)
            }
        return validStatus
    }

    fun mapRecordingList(
        singleRecordings: List<Container>,
        seriesRecordings: List<Container>
    ): List<SingleRecording> {
        val allSingleRecordings = ArrayList<GroupRecording>()
        // Every pass reads and shrinks this one copy, so the caller's list is left unchanged.
        val single = singleRecordings.toMutableList()
        seriesRecordings.forEach {
            // Create SeriesRecordings from recording or recorded singles. If no such singles exist nothing will be removed from "single" list
            afterSeriesCreated(
                buildSeries(it, single, isRecordingSeries, createRecordedSeries),
                single,
                allSingleRecordings
            )
            // Create SeriesRecordings that are planned (scheduled for future). If no such singles exist nothing will be removed from "single" list
            afterSeriesCreated(
                buildSeries(it, single, isScheduledSeries, createScheduledSeries),
                single,
                allSingleRecordings
            )
        }
        // Ignore singles being recorded that are not tied to any recording series.
        val filteredRecList = single.filterNot {
            it.metadata.recordingSeriesId == 0 && RecordingMapper.findStatus(it) == "Recording"
        }
        // Next, group the remaining singles by their program series id instead of recordingSeriesId
        fixSeries(filteredRecList, { it.metadata.programSeriesId }, createRecordedSeries).forEach {
            afterSeriesCreated(it, single, allSingleRecordings)
        }
        // Lastly group the remaining singles by their recording series id.
        fixSeries(single, { it.metadata.recordingSeriesId }, createScheduledSeries).forEach {
            afterSeriesCreated(it, single, allSingleRecordings)
        }
        // Map remaining Recordings to Single MovieRecordings and EpisodeRecordings
        val singleItemRecordings = single.map(::mapSingleRecording)
        // Series come first in the result, followed by the leftover singles in their input order.
        return allSingleRecordings.plus(singleItemRecordings)
    }

    fun mapSingleRecording(container: Container): SingleRecording {
        return when {
            // Either marker makes an episode. The flag passed here is true, while grouped episodes
            // are created with false.
            container.findUaGroupType() == "TVSHOW" || container.findContentType() == "Episode" -> {
                EpisodeRecordingImpl(container, true)
            }
            else -> MovieRecording(container)
        }
    }

}
