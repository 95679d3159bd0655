/*
 * Turns recording definitions and containers into domain recording models and works out their
 * statuses. mapRecordingList splits definitions into series and non-series. A non-series
 * definition becomes one episode or movie, built from its first valid recording. Each series
 * definition is grouped into up to two series entries, built by toSeriesRecording from their
 * sorted episodes. The findStatus overloads give a priority status for a definition, an optionally
 * clock-recomputed status for a single recording, and a time-based CPVR status for a container.
 * The recalculation flag is set by mapRecordingList and read by findStatus(Recording), so the last
 * mapRecordingList call decides how later status lookups behave.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.repository

import com.valmetro.mediaroom.tvx.sdk.data.entity.Asset
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.Recording
import com.valmetro.mediaroom.tvx.sdk.data.entity.RecordingDefinition
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.CloudRecordingStatus
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.EpisodeRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.EpisodeRecordingImpl
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.MovieRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

import timber.log.Timber

internal object RecordingMapper {

    /**
     * Object-wide mutable state shared by every caller. It keeps the value from the latest
     * mapRecordingList call, so findStatus(Recording) recomputes statuses only after a call that
     * passed true.
     */
    private var recalculateRecodingStatus = false

    /**
     * Keeps a recording only if its status is non-empty and is neither "Deleted" nor "Cancelled",
     * ignoring case. For example, "deleted" and "" are rejected and "Failed" is kept.
     */
    private fun filterMrRecordingValidStatusPredicate(recording: Recording): Boolean =
        recording.status.isNotEmpty() && !recording.status.equals(
            "Deleted",
            ignoreCase = true
        ) && !recording.status.equals("Cancelled", ignoreCase = true)


    /**
     * splitSeriesRecordingToRecordedAndScheduled
     * Input: list of RecordingDefinition for series
     * Output: list of series recordings, first those of "Recording" and "Recorded" episodes,
     * then those of "Scheduled" and "Conflicted" episodes
     */
    private fun splitSeriesRecordingToRecordedAndScheduled(
        series: List<RecordingDefinition>
    ): List<SingleRecording> {
        // The two result lists hold recorded and in-progress series first, then scheduled and
        // conflicted series, across all definitions.
        val inProgressOrRecorded: MutableList<SeriesRecording> = mutableListOf()
        val scheduledOrConflicted: MutableList<SeriesRecording> = mutableListOf()

        // Each definition can produce zero, one or two series entries, one per non-empty episode
        // group.
        series.forEach { recordingDefinition ->
            val recordedEpisodes: MutableList<EpisodeRecordingImpl> = mutableListOf()
            val scheduledAndConflictedEpisodes: MutableList<EpisodeRecordingImpl> = mutableListOf()

            recordingDefinition.recordings
                .filter(::filterMrRecordingValidStatusPredicate)
                .forEach { recording ->
                    val episodeRecordingImpl =
                        EpisodeRecordingImpl(
                            recording,
                            recordingDefinition
                        )

                    // Matching is case-sensitive on the built episode's status. Any status other
                    // than these four drops the episode from both groups.
                    when (episodeRecordingImpl.status) {
                        "Conflicted" -> {
                            scheduledAndConflictedEpisodes.add(episodeRecordingImpl)
                        }
                        "Recorded" -> {
                            recordedEpisodes.add(episodeRecordingImpl)
                        }
                        "Scheduled" -> {
                            scheduledAndConflictedEpisodes.add(episodeRecordingImpl)
                        }
                        "Recording" -> {
                            recordedEpisodes.add(episodeRecordingImpl)
                        }
                    }
                }

            if (scheduledAndConflictedEpisodes.isNotEmpty()) {
                // Sorted ascending by program start, so the earliest upcoming episode is first.
                // toSeriesRecording copies most of its fields from that first episode.
                val sortedEpisodes =
                    scheduledAndConflictedEpisodes.sortedBy { it.programStartTime }
                // determine status by considering all episodes at once
                val seriesStatus = if (scheduledAndConflictedEpisodes.any {
                        it.status == "Conflicted"
                    }) {
                    "Conflicted"
                } else {
                    "Scheduled"
                }
                recordingDefinition.toSeriesRecording(
                    seriesStatus,
                    sortedEpisodes
                )?.also { seriesRecording -> scheduledOrConflicted.add(seriesRecording) }
            }
            if (recordedEpisodes.isNotEmpty()) {
                val recordingEpisodes =
                    recordedEpisodes.filter { it.status == "Recording" }
                // Sorted descending, so the most recent recorded or in-progress episode becomes
                // the summary episode. The status is "Recording" if any episode is still
                // recording.
                val sortedEpisodes =
                    recordedEpisodes.sortedByDescending { it.programStartTime }
                val seriesStatus = if (recordingEpisodes.isNotEmpty()) {
                    "Recording"
                } else
                    "Recorded"
                recordingDefinition.toSeriesRecording(seriesStatus, sortedEpisodes)
                    ?.also { seriesRecording -> inProgressOrRecorded.add(seriesRecording) }
            }
        }
        // For definitions A and B that each have both groups, the result order is A-recorded,
        // B-recorded, A-scheduled, B-scheduled.
        return inProgressOrRecorded + scheduledOrConflicted
    }


    fun mapRecordingList(
        recordingDefinitions: List<RecordingDefinition>,
        recalculateStatus: Boolean
    ): List<SingleRecording> {
        // Must be set before mapping so that any status lookups made during this call use the new
        // setting.
        recalculateRecodingStatus = recalculateStatus
        // A definition counts as a series only when recordingType equals "series", ignoring case;
        // every other type goes down the movie path.
        val (series, movies) = recordingDefinitions.partition {
            it.recordingType.equals("series", ignoreCase = true)
        }
        // Non-series results come first, followed by all series entries.
        val recordingList =
            movies.mapNotNull { recordingDefinition ->
                val recording = recordingDefinition.recordings.firstOrNull()
                    ?.takeIf(::filterMrRecordingValidStatusPredicate)

                return@mapNotNull if (recording != null) {
                    // An exact, case-sensitive "TVSHOW" group type yields a standalone episode
                    // built with the third argument set to true; anything else becomes a movie.
                    if (recording.metadata.uaGroupType == "TVSHOW") {
                        EpisodeRecordingImpl(recording, recordingDefinition, true)
                    } else {
                        MovieRecording(recordingDefinition)
                    }
                } else null
            } + splitSeriesRecordingToRecordedAndScheduled(series)

        return recordingList
    }

    /**
     * Unlike mapRecordingList, no status filtering or episode grouping happens here; only the
     * series type check decides the model.
     */
    fun mapSingleRecording(definition: RecordingDefinition): SingleRecording =
        if (definition.recordingType.equals("series", ignoreCase = true)) {
            SeriesRecording(definition)
        }
        else {
            MovieRecording(definition)
        }

    fun findSeriesId(parentContainer: Container, episode: EpisodeRecordingImpl):
            String =
        RecordingMapper.run {
            return when {
                // A positive container series id wins, so 42 gives "42". A value of zero or below
                // falls back to the episode's own series id.
                parentContainer.metadata.recordingSeriesId > 0 -> parentContainer.metadata.recordingSeriesId.toString()
                else -> episode.seriesId
            }
        }


    /**
     * Calculate the status of the recording based on time now and the recording start time and
     * duration
     */
    private fun Recording.calculateMrStatus(): String {
        // Only "Recording" and "Scheduled" are re-derived from the clock; any other status is
        // returned unchanged.
        return when (status) {
            "Recording", "Scheduled" -> {
                val now: Long = System.currentTimeMillis()
                val start: Long = programStartTime
                // Duration is multiplied by 1000 before being added to a millisecond start. For
                // example, start 1_000_000 with duration 60 gives end 1_060_000, so now 1_030_000
                // yields "Recording". Both ends of the range count as recording.
                val end: Long = programStartTime + 1000 * duration
                when {
                    now in start..end -> {
                        "Recording"
                    }
                    start > now -> {
                        "Scheduled"
                    }
                    else -> {
                        // now > end
                        "Recorded"
                    }
                }
            }
            else -> {
                status
            }
        }
    }

    /**
     * Status of a recording definition, by priority of the statuses of its recordings
     */
    fun findStatus(definition: RecordingDefinition): String {
        val singles = definition.recordings
        return when {
            // Statuses are checked in priority order Conflicted, Recording, Recorded, Scheduled.
            // Each check may recompute every recording's status through findStatus(Recording). An
            // empty list, or one with only other statuses, gives "Cancelled".
            singles.any { findStatus(it) == "Conflicted" } -> "Conflicted"
            singles.any { findStatus(it) == "Recording" } -> "Recording"
            singles.any { findStatus(it) == "Recorded" } -> "Recorded"
            singles.any { findStatus(it) == "Scheduled" } -> "Scheduled"
            else -> "Cancelled"
        }
    }

    /**
     * CPVR recording finished playing, or scheduled in future or now recording gets a status
     * calculated from time, anything else is "RecordFailed"
     */
    fun findStatus(container: Container): String {
        // A missing master asset becomes an empty status, which falls through to "RecordFailed".
        val status = findRecordingAsset(container)?.status ?: ""
        return when (status) {
            in CloudRecordingStatus.finished, in CloudRecordingStatus.scheduled,
            in CloudRecordingStatus.recording -> {
                // The asset status only decides whether the time-based calculation runs; the
                // returned value depends on the container's timing alone.
                calculateCpvrStatus(container)
            }
            else -> "RecordFailed"
        }
    }


    fun findStatus(recording: Recording?): String {
        // When recalculation is off, the stored status is returned as is; a null recording gives
        // "".
        if (!recalculateRecodingStatus || recording == null) {
            return recording?.status ?: ""
        }
        val calculatedStatus: String = recording.calculateMrStatus()
        if (calculatedStatus != recording.status) {
            Timber.d("LPVR status recalculated was ${recording.status} now: $calculatedStatus")
        }
        return calculatedStatus
    }

    /**
     * CPVR master asset of the container, else of its first child container
     */
    fun findRecordingAsset(container: Container): Asset? {
        // A master asset on the container itself takes precedence. Only the first child container
        // is searched after that.
        val master = container.assets.find { asset -> asset.assetType == "MASTER" }
        return master ?: container.containers.firstOrNull()?.assets?.find { asset ->
            asset.assetType == "MASTER"
        }
    }

    /**
     * general case where it can come from two sources the recording metadata
     * or the recording itself
     */
    fun findSeriesId(recording: Recording?): String {
        return recording?.let {
            // The metadata value is preferred unless it is empty, in which case the recording's
            // own field is used. A null recording gives "".
            recording.metadata.seriesId.ifEmpty {
                recording.seriesId
            }
        }.orEmpty()
    }

    fun findContentId(recording: Recording?): String {
        return recording?.let {
            recording.metadata.contentId.ifEmpty {
                // The fallback field is converted to text before being returned.
                recording.contentId.toString()
            }
        }.orEmpty()
    }

    fun findDescription(recording: Recording?): String {
        return recording?.let {
            recording.metadata.longDescription.ifEmpty {
                recording.description
            }
        }.orEmpty()
    }

    fun findChannelId(recording: Recording?): String {
        return recording?.let {
            recording.metadata.channelId.ifEmpty {
                recording.channelId.toString()
            }
        }.orEmpty()
    }

    fun findSeriesTitle(recording: Recording, fallbackTitle: String): String {
        // An empty metadata series title is replaced by the caller's fallback title.
        return recording.metadata.seriesTitle.ifEmpty { fallbackTitle }
    }


    private fun calculateCpvrStatus(container: Container): String {
        val metadata = container.metadata
        val recordingNow = isRecordingNow(container)
        return when {
            recordingNow -> "Recording"
            // This compares against the raw start time, not the shifted window. With start 1000,
            // start delta -100 and stop delta 5000, now 950 is inside 900..6000 and gives
            // "Recording"; now 7000 gives "Recorded"; now 800 gives "Scheduled".
            System.currentTimeMillis() > metadata.recordingStartTime -> "Recorded"
            else -> "Scheduled"
        }
    }

    fun isRecordingNow(container: Container): Boolean {
        val metadata = container.metadata
        val now: Long = System.currentTimeMillis()
        // Both window ends are offsets from recordingStartTime, and the range is inclusive at each
        // end.
        val start: Long = metadata.recordingStartTime + metadata.startDeltaTime
        val end: Long = metadata.recordingStartTime + metadata.stopDeltaTime
        return now in start..end
    }

}

private fun RecordingDefinition.toSeriesRecording(
    seriesStatus: String,
    episodeRecordings: List<EpisodeRecording>
): SeriesRecording? {
    // An empty definition or an empty episode list yields null, and callers then skip adding a
    // series entry.
    if (isEmpty()) {
        Timber.d("Map to SeriesRecording failed. RecordingDefinition is empty.")
        return null
    }

    if (episodeRecordings.isEmpty()) {
        Timber.d("Map to SeriesRecording failed. Episodes list is empty.")
        return null
    }

    // The first episode supplies most fields, and episodeCount is the size of the whole list. Both
    // id and recordingDefinitionId take the definition's id.
    val episodeRecording = episodeRecordings.first()
    // isValid is always true here, because empty definitions have already returned null.
    return SeriesRecording(
        uaId = episodeRecording.uaId,
        recordingDefinitionId = recordingDefinitionId,
        title = title,
        description = episodeRecording.description,
        status = seriesStatus,
        channelId = channelId,
        channelNumber = channelNumber,
        schedulingTime = episodeRecording.schedulingTime,
        episodeScope = episodeRecording.episodeScope,
        isAutoDeletionEnabled = episodeRecording.isAutoDeletionEnabled,
        postPadding = episodeRecording.postPadding,
        episodeNumber = episodeRecording.episodeNumber,
        episodeCount = episodeRecordings.size,
        recordGUID = episodeRecording.recordGUID,
        id = recordingDefinitionId,
        startTime = utcStartTime,
        duration = episodeRecording.duration,
        recordingType = recordingType,
        contentId = episodeRecording.contentId,
        programId = episodeRecording.programId,
        programStartTime = episodeRecording.programStartTime,
        seriesId = episodeRecording.seriesId,
        isValid = !isEmpty(),
        programTitle = episodeRecording.programTitle,
        pictureUrl = episodeRecording.pictureUrl,
        episode = episodeRecording.episodeNumber,
        originalAirDate = episodeRecording.originalAirDate,
        rating = episodeRecording.rating,
        genres = episodeRecording.genres,
        episodes = episodeRecordings,
        seasonNumber = episodeRecording.seasonNumber,
        assetId = ""
    )
}
