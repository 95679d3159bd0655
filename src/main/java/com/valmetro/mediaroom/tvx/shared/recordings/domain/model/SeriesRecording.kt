/*
 * Holds one recorded series as a serializable value that implements GroupRecording. A series is
 * built in one of two ways. It can come from a whole RecordingDefinition, where each recording
 * becomes an EpisodeRecordingImpl in episodes. It can also come from a single EpisodeRecordingImpl
 * inside a Container, which gives a one-episode series. Both ways copy details into flat fields,
 * so later reads do not touch the source objects; only status and episodes are var, so the status
 * or episode list can change after building.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.model

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.RecordingDefinition
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingMapper
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization accepts input with missing fields and the
 * secondary constructors can leave arguments out. From a definition with no recordings,
 * episodeScope becomes "All", isAutoDeletionEnabled true, episode 1 but episodeNumber 0, and
 * episodes is empty. A passed programStartTime wins; otherwise the first recording whose status is
 * not "Deleted" supplies it, so [Deleted at 100, Active at 200] gives 200. isValid is
 * !definition.isEmpty(), while deltas, hasCC, hasDV and parentalControlLevel are always zero or
 * false on that path.
 */
@Serializable
data class SeriesRecording(
    override val uaId: String = "",

    override val id: String = "",

    override val title: String = "" ,

    override val subTitle: String = "",

    override val description: String = "",

    override var status: String = "",

    override val channelId: String = "",

    override val channelNumber: Int = 0,

    override val schedulingTime: Int = 0,

    override val episodeScope: String = "",

    override val isAutoDeletionEnabled: Boolean = false,

    override val postPadding: Int = 0,

    val episode: Int = 0,

    val episodeCount: Int = 0,

    override val recordGUID: String = "",

    override val recordingDefinitionId: String = "",

    override val startTime: Long = 0,

    override val startDeltaTime: Long = 0,

    override val stopDeltaTime: Long = 0,

    override val duration: Long = 0,

    override val recordingType: String = "",

    override val contentId: String = "",

    override val programId: String = "",

    override val programStartTime: Long = 0,

    override val seriesId: String = "",

    override val programSeriesId: Int = 0,

    val hasCC: Boolean = false,

    val hasDV: Boolean = false,

    override val parentalControlLevel: Int = 0,

    val isValid: Boolean = false,

    override val programTitle: String = "",

    override val pictureUrl: String = "",

    override val image23Url: String = "",

    override val episodeNumber: Int = 0,

    override val originalAirDate: String = "",

    override val rating: String = "",

    override val genres: List<String> = emptyList(),

    override var episodes: List<EpisodeRecording> = emptyList(),

    override val seasonNumber: Int = 0,

    override val assetId: String = "",

    override val videoType: String = "",

    override val externalId: String = ""
) : GroupRecording {

    // Builds a series from its recording definition, taking most details from the first recording
    constructor(definition: RecordingDefinition, programStartTime: Long? = null) : this(
        uaId = definition.recordings.firstOrNull()?.metadata?.uaId ?: "",
        id = definition.recordingDefinitionId,
        title = definition.title,
        description = RecordingMapper.findDescription(definition.recordings.firstOrNull()),
        status = RecordingMapper.findStatus(definition),
        channelId = definition.channelId,
        channelNumber = definition.channelNumber,
        schedulingTime = definition.recordings.firstOrNull()?.schedulingTime?.toInt() ?: 0,
        episodeScope = definition.recordings.firstOrNull()?.episodeScope ?: "All",
        isAutoDeletionEnabled = definition.recordings.firstOrNull()?.isAutoDeletionEnabled ?: true,
        postPadding = definition.recordings.firstOrNull()?.postPadding ?: 0,
        episode = definition.recordings.firstOrNull()?.metadata?.episodeNumber ?: 1,
        episodeCount = definition.recordings.size,
        recordGUID = definition.recordings.firstOrNull()?.recordGUID ?: "",
        recordingDefinitionId = definition.recordingDefinitionId,
        startTime = definition.utcStartTime,
        startDeltaTime = 0,
        stopDeltaTime = 0,
        duration = definition.recordings.firstOrNull()?.duration ?: 0L,
        recordingType = definition.recordingType,
        contentId = RecordingMapper.findContentId(definition.recordings.firstOrNull()),
        programId = definition.recordings.firstOrNull()?.programId?.toString() ?: "",
        programStartTime = programStartTime ?: definition.recordings.firstOrNull { it.status != "Deleted" }?.programStartTime ?: 0L,
        seriesId = RecordingMapper.findSeriesId(definition.recordings.firstOrNull()),
        programSeriesId = 0,
        hasCC = false,
        hasDV = false,
        parentalControlLevel = 0,
        isValid = !definition.isEmpty(),
        programTitle = definition.recordings.firstOrNull()?.metadata?.programTitle ?: "",
        pictureUrl = definition.recordings.firstOrNull()?.metadata?.pictureUrl ?: "",
        image23Url = "",
        episodeNumber = definition.recordings.firstOrNull()?.metadata?.episodeNumber ?: 0,
        originalAirDate = definition.recordings.firstOrNull()?.metadata?.originalAirDate ?: "",
        rating = definition.recordings.firstOrNull()?.metadata?.rating ?: "",
        genres = definition.recordings.firstOrNull()?.metadata?.genres ?: emptyList(),
        episodes = definition.recordings.map { EpisodeRecordingImpl(it, definition) },
        seasonNumber = definition.recordings.firstOrNull()?.metadata?.seasonNumber ?: 0
    )

    // Wraps one episode as a series holding exactly that episode. The series title is the
    // episode's subTitle, episodeScope and auto-deletion come from the container's metadata,
    // recordingType is fixed to "series" and isValid is true. episodeCount stays 0 while episodes
    // holds one item, recordingDefinitionId keeps its empty default, and schedulingTime and
    // postPadding are 0. seriesId is resolved from both the container and the episode.
    public constructor(parentContainer: Container, episode: EpisodeRecordingImpl) : this(

        uaId = episode.uaId,
        id = episode.id,
        title = episode.subTitle,
        description = episode.description,
        status = episode.status,
        channelId = episode.channelId,
        channelNumber = episode.channelNumber,
        schedulingTime = 0,
        episodeScope = parentContainer.metadata.episodeScope,
        isAutoDeletionEnabled = parentContainer.metadata.isAutoDeletionEnabled,
        postPadding = 0,
        episode = episode.episode,
        recordGUID = episode.recordGUID,
        startTime = episode.startTime,
        startDeltaTime = episode.startDeltaTime,
        stopDeltaTime = episode.stopDeltaTime,
        duration = episode.duration,
        recordingType = "series",
        contentId = episode.contentId,
        episodeCount = 0,
        programId = episode.programId,
        programStartTime = episode.programStartTime,
        seriesId = RecordingMapper.findSeriesId(parentContainer, episode),
        programSeriesId = episode.programSeriesId,
        hasCC = episode.hasCC,
        hasDV = episode.hasDV,
        parentalControlLevel = episode.parentalControlLevel,
        isValid = true,
        programTitle = episode.programTitle,
        pictureUrl = episode.pictureUrl,
        image23Url = episode.image23Url,
        episodeNumber = episode.episodeNumber,
        originalAirDate = episode.originalAirDate,
        rating = episode.rating,
        genres = episode.genres,
        episodes = listOf(episode),
        seasonNumber = episode.seasonNumber,
        assetId = episode.assetId,
        videoType = episode.videoType,
        externalId = episode.externalId
    )
}
