/*
 * Builds an immutable, serializable episode recording from one of two sources: a Recording paired
 * with its RecordingDefinition, or a Container. Both secondary constructors delegate to the
 * primary constructor. Each field is filled from the source, from a RecordingMapper helper, or
 * with a fixed fallback such as 0, an empty string, false or "event". Instances share no state and
 * need no call order, and the choice of constructor decides which fields carry real data. Each
 * constructor passes the isStandalone flag through unchanged.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.model

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.Recording
import com.valmetro.mediaroom.tvx.sdk.data.entity.RecordingDefinition
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingMapper

import kotlinx.serialization.Serializable

/**
 * The primary constructor carries every field, and kotlinx.serialization encodes them by name.
 * Only videoType and isStandalone may be absent when decoding, because they have defaults.
 * episodeCount, hasCC, hasDV, isValid and episode belong to this class alone; the other properties
 * override EpisodeRecording.
 */
@Serializable
data class EpisodeRecordingImpl(
    override val uaId: String,
    override val id: String,
    override val title: String,
    override val status: String,
    override val programId: String,
    override val programStartTime: Long,
    override val subTitle: String,
    override val description: String,
    override val channelId: String,
    val episodeCount: Int,
    override val recordGUID: String,
    override val recordingDefinitionId: String,
    override val startTime: Long,
    override val startDeltaTime: Long,
    override val stopDeltaTime: Long,
    override val duration: Long,
    override val recordingType: String,
    override val contentId: String,
    override val seriesId: String,
    override val programSeriesId: Int,
    val hasCC: Boolean,
    val hasDV: Boolean,
    override val parentalControlLevel: Int,
    val isValid: Boolean,
    override val channelNumber: Int,
    override val schedulingTime: Int,
    override val episodeScope : String,
    override val isAutoDeletionEnabled: Boolean,
    override val postPadding: Int,
    val episode: Int,
    override val programTitle: String,
    override val pictureUrl: String,
    override val image23Url: String,
    override val seasonNumber: Int,
    override val episodeNumber: Int,
    override val originalAirDate: String,
    override val rating: String,
    override val genres: List<String>,
    override val assetId: String,
    override val externalId : String,
    override val videoType: String = "",
    override val isStandalone: Boolean = false
) : EpisodeRecording{

    // Maps a Recording and its definition. The definition's channelId wins when it is non-empty;
    // an empty string falls back to RecordingMapper.findChannelId(recording). id and recordGUID
    // both take recording.recordGUID, and startTime copies programStartTime. episode and
    // episodeNumber both take metadata.episodeNumber. Fields the recording does not supply get
    // constants: episodeCount 1, zero deltas, hasCC and hasDV false, isValid true, and empty
    // image23Url and assetId.
    constructor(
        recording: Recording,
        definition: RecordingDefinition,
        isStandalone: Boolean = false
    ) : this(
        uaId = recording.metadata.uaId,
        id = recording.recordGUID,
        title = recording.title,
        status = RecordingMapper.findStatus(recording),
        programId = recording.programId.toString(),
        programStartTime = recording.programStartTime,
        subTitle = RecordingMapper.findSeriesTitle(recording, definition.title),
        description = RecordingMapper.findDescription(recording),
        channelId = definition.channelId.takeIf { it.isNotEmpty() } ?: RecordingMapper.findChannelId(recording),
        episodeCount = 1,
        recordGUID = recording.recordGUID,
        recordingDefinitionId = definition.recordingDefinitionId,
        startTime = recording.programStartTime,
        startDeltaTime = 0L,
        stopDeltaTime = 0L,
        duration = recording.duration,
        recordingType = "event",
        contentId = RecordingMapper.findContentId(recording),
        seriesId = RecordingMapper.findSeriesId(recording),
        programSeriesId = 0,
        hasCC = false,
        hasDV = false,
        parentalControlLevel = 0,
        isValid = true,
        channelNumber = definition.channelNumber,
        schedulingTime = recording.schedulingTime.toInt(),
        episodeScope = recording.episodeScope,
        isAutoDeletionEnabled = recording.isAutoDeletionEnabled,
        postPadding = recording.postPadding,
        episode = recording.metadata.episodeNumber,
        programTitle = recording.metadata.programTitle,
        pictureUrl = recording.metadata.pictureUrl,
        seasonNumber = recording.metadata.seasonNumber,
        episodeNumber = recording.metadata.episodeNumber,
        originalAirDate = recording.metadata.originalAirDate,
        rating = recording.metadata.rating,
        genres = recording.metadata.genres,
        image23Url = "",
        assetId = "",
        externalId = recording.externalId,
        isStandalone = isStandalone
    )

    // Maps a Container. id, recordGUID and contentId all take metadata.contentId, while
    // recordingDefinitionId is empty and schedulingTime and postPadding are 0. title prefers a
    // non-blank episodeTitle, so "  " falls back to metadata.title. isValid, assetId and videoType
    // each call RecordingMapper.findRecordingAsset; with no asset, isValid is false and the other
    // two are empty. pictureUrl prefers "16x9" over "16x9_ICONIC", but image23Url prefers
    // "2x3_ICONIC" over "2x3". season and episodeNumber use !!, so a null value throws
    // NullPointerException here.
    constructor(
        container: Container,
        isStandalone: Boolean = false
    ) : this(
        uaId = container.findUaid(),
        id = container.metadata.contentId,
        title = container.metadata.episodeTitle.takeUnless { it.isBlank() } ?: container.metadata.title,
        status = RecordingMapper.findStatus(container),
        programId = container.metadata.programId,
        programStartTime = container.metadata.programStartTime,
        subTitle = container.metadata.title,
        description = container.metadata.longDescription,
        channelId = container.channel.channelId.toString(),
        episodeCount = 1,
        recordGUID = container.metadata.contentId,
        recordingDefinitionId = "",
        startTime = container.metadata.recordingStartTime,
        startDeltaTime = container.metadata.startDeltaTime,
        stopDeltaTime = container.metadata.stopDeltaTime,
        duration = container.metadata.duration.toLong(),
        recordingType = "event",
        contentId = container.metadata.contentId,
        seriesId = container.metadata.seriesId.toString(),
        programSeriesId = container.metadata.programSeriesId,
        hasCC = container.metadata.extendedMetadata.hasCC,
        hasDV = container.metadata.extendedMetadata.hasDV,
        parentalControlLevel = container.metadata.pcLevel,
        isValid = RecordingMapper.findRecordingAsset(container) != null,
        channelNumber = container.findFirstRegionWithRegionId()?.regionalChannelNumber ?: 0,
        schedulingTime = 0,
        episodeScope = container.metadata.episodeScope,
        isAutoDeletionEnabled = container.metadata.isAutoDeletionEnabled,
        postPadding = 0,
        episode = container.metadata.episodeId,
        programTitle = container.metadata.title,
        pictureUrl = container.imageUrl("16x9").ifEmpty { container.imageUrl("16x9_ICONIC") },
        image23Url = container.imageUrl("2x3_ICONIC").ifEmpty { container.imageUrl("2x3") },
        // Auto-generated season and episode numbers are replaced by 0
        seasonNumber = container.metadata.season!!
            .takeUnless { container.metadata.extendedMetadata.dlum.episode?.seasonAutoGenerated == true } ?: 0,
        episodeNumber = container.metadata.episodeNumber!!.takeUnless {
            container.metadata.extendedMetadata.dlum.episode?.autoGenerated == true
        } ?: 0,
        originalAirDate = container.metadata.originalAirDate.toString(),
        rating = container.metadata.extendedMetadata.dlum.rating,
        genres = container.metadata.genres,
        assetId = RecordingMapper.findRecordingAsset(container)?.assetId ?: "",
        externalId = container.metadata.externalId,
        videoType = RecordingMapper.findRecordingAsset(container)?.videoType ?: "",
        isStandalone = isStandalone
    )
}
