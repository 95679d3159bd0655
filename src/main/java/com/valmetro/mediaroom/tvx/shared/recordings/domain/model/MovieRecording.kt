/*
 * Builds the movie recording model from either a RecordingDefinition or a live Container, and
 * serializes it through kotlinx.serialization. The definition constructor reads most of its fields
 * from the definition's first recording, falling back to fixed defaults (empty strings, 0, "All",
 * true) when the recordings list is empty. It sets episodeCount to the number of recordings, and
 * takes programStartTime from the first recording whose status is not "Deleted". The container
 * constructor uses contentId as id, recordGUID and contentId. It calls
 * RecordingMapper.findRecordingAsset three times, to derive isValid, assetId and videoType, with
 * empty strings when no asset is found.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.model

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.RecordingDefinition
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingMapper
import kotlinx.serialization.Serializable

/**
 * Domain model representing a movie recording (single recording).
 */
@Serializable
data class MovieRecording(
    override val uaId: String,
    override val id: String,
    override val title: String,
    override val subTitle: String,
    override val description: String,
    override val status: String,
    override val channelId: String,
    override val channelNumber: Int,

    override val schedulingTime: Int,
    override val episodeScope: String,
    override val isAutoDeletionEnabled: Boolean,
    override val postPadding: Int,

    val episode: Int,
    val episodeCount: Int,

    override val recordGUID: String,
    override val recordingDefinitionId: String,
    override val startTime: Long,
    override val startDeltaTime: Long,
    override val stopDeltaTime: Long,
    override val duration: Long,
    override val recordingType: String,
    override val contentId: String,
    override val programId: String,
    override val programStartTime: Long,
    override val seriesId: String,
    override val programSeriesId: Int,
    val hasCC: Boolean,
    val hasDV: Boolean,
    override val parentalControlLevel: Int,
    val isValid: Boolean,

    override val programTitle: String,
    override val pictureUrl: String,
    override val image23Url: String,
    override val episodeNumber: Int,
    override val originalAirDate: String,
    override val rating: String,
    override val genres: List<String>,
    override val seasonNumber: Int,

    override val assetId: String,
    override val externalId: String,
    override val videoType: String = ""
) : SingleRecording {

    /**
     * Constructs from a RecordingDefinition entity, taking the recording metadata
     * from the definition's first recording.
     */
    constructor(definition: RecordingDefinition) : this(
        uaId                  = definition.recordings.firstOrNull()?.metadata?.uaId ?: "",
        id                    = definition.recordingDefinitionId,
        title                 = definition.title,
        subTitle              = "",
        description           = RecordingMapper.findDescription(definition.recordings.firstOrNull()),
        status                = RecordingMapper.findStatus(definition),
        channelId             = definition.channelId,
        channelNumber         = definition.channelNumber,
        schedulingTime        = definition.recordings.firstOrNull()?.schedulingTime?.toInt() ?: 0,
        episodeScope          = definition.recordings.firstOrNull()?.episodeScope ?: "All",
        isAutoDeletionEnabled = definition.recordings.firstOrNull()?.isAutoDeletionEnabled ?: true,
        postPadding           = definition.recordings.firstOrNull()?.postPadding ?: 0,
        episode               = definition.recordings.firstOrNull()?.metadata?.episodeNumber ?: 1,
        episodeCount          = definition.recordings.size,
        recordGUID            = definition.recordings.firstOrNull()?.recordGUID ?: "",
        recordingDefinitionId = definition.recordingDefinitionId,
        startTime             = definition.utcStartTime,
        startDeltaTime        = 0L,
        stopDeltaTime         = 0L,
        duration              = definition.recordings.firstOrNull()?.duration ?: 0L,
        recordingType         = definition.recordingType,
        contentId             = RecordingMapper.findContentId(definition.recordings.firstOrNull()),
        programId             = definition.recordings.firstOrNull()?.programId?.toString() ?: "",
        // Program start time comes from the first recording that is not deleted
        programStartTime      = definition.recordings
                                   .filter { it.status != "Deleted" }
                                   .firstOrNull()?.programStartTime ?: 0L,
        seriesId              = RecordingMapper.findSeriesId(definition.recordings.firstOrNull()),
        programSeriesId       = 0,
        hasCC                 = false,
        hasDV                 = false,
        parentalControlLevel  = 0,
        isValid               = !definition.isEmpty(),
        programTitle          = definition.recordings.firstOrNull()?.metadata?.programTitle ?: "",
        pictureUrl            = definition.recordings.firstOrNull()?.metadata?.pictureUrl ?: "",
        image23Url            = "",
        episodeNumber         = definition.recordings.firstOrNull()?.metadata?.episodeNumber ?: 0,
        originalAirDate       = definition.recordings.firstOrNull()?.metadata?.originalAirDate ?: "",
        rating                = definition.recordings.firstOrNull()?.metadata?.rating ?: "",
        genres                = definition.recordings.firstOrNull()?.metadata?.genres ?: emptyList(),
        seasonNumber          = definition.recordings.firstOrNull()?.metadata?.seasonNumber ?: 0,
        assetId               = "",
        externalId            = ""
    )

    /**
     * Constructs from a live Container; the container's contentId serves as id and recordGUID.
     */
    constructor(container: Container) : this(
        uaId                  = container.findUaid(),
        id                    = container.metadata.contentId,
        title                 = container.metadata.title,
        subTitle              = "",
        description           = container.metadata.longDescription,
        status                = RecordingMapper.findStatus(container),
        channelId             = "${container.channel.channelId}",
        channelNumber         = 0,
        schedulingTime        = 0,
        episodeScope          = "ALL",
        isAutoDeletionEnabled = container.metadata.isAutoDeletionEnabled,
        postPadding           = 0,
        episode               = container.metadata.episodeNumber,
        episodeCount          = 0,
        recordGUID            = container.metadata.contentId,
        recordingDefinitionId = "",
        startTime             = container.metadata.recordingStartTime,
        startDeltaTime        = container.metadata.startDeltaTime,
        stopDeltaTime         = container.metadata.stopDeltaTime,
        duration              = container.metadata.duration.toLong(),
        recordingType         = "event",
        contentId             = container.metadata.contentId,
        programId             = container.metadata.programId,
        programStartTime      = container.metadata.programStartTime,
        seriesId              = "${container.metadata.seriesId}",
        programSeriesId       = container.metadata.programSeriesId,
        hasCC                 = container.metadata.extendedMetadata.hasCC,
        hasDV                 = container.metadata.extendedMetadata.hasDV,
        parentalControlLevel  = container.metadata.pcLevel,
        isValid               = RecordingMapper.findRecordingAsset(container) != null,
        programTitle          = container.metadata.title,
        pictureUrl            = container.imageUrl("16x9").ifEmpty {
            // Kotlin's ifEmpty runs this lambda only when the "16x9" lookup returns an empty
            // string, so a plain 16x9 image always wins over the iconic one. For example, if
            // "16x9" yields "" and "16x9_ICONIC" yields a URL, pictureUrl takes that URL; if both
            // are empty, pictureUrl stays "".
            container.imageUrl("16x9_ICONIC")
        },
        image23Url            = container.imageUrl("2x3_ICONIC").ifEmpty {
            // The priority here is the reverse of pictureUrl's: the iconic 2x3 image is tried
            // first, and this plain "2x3" lookup runs only when "2x3_ICONIC" returns an empty
            // string. If both lookups are empty, image23Url is "", the same value the definition
            // constructor always assigns.
            container.imageUrl("2x3")
        },
        // Auto-generated episode and season numbers are reported as 0
        episodeNumber         = if (container.metadata.extendedMetadata.dlum.episode?.autoGenerated == true) 0 else container.metadata.episodeNumber,
        originalAirDate       = "${container.metadata.originalAirDate}",
        rating                = container.metadata.extendedMetadata.dlum.rating,
        genres                = container.metadata.genres,
        seasonNumber          = if (container.metadata.extendedMetadata.dlum.episode?.seasonAutoGenerated == true) 0 else container.metadata.season,
        assetId               = RecordingMapper.findRecordingAsset(container)?.assetId ?: "",
        externalId            = container.metadata.externalId,
        videoType             = RecordingMapper.findRecordingAsset(container)?.videoType ?: ""
    )
}
