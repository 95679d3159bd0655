/*
 * Defines the read-only fields that every recording exposes and a default conversion into the SDK
 * Container entity. toContainer copies these fields into a fresh Asset and Metadata, chooses title
 * placement by whether the receiver is an EpisodeRecording, then attaches both to a new Container.
 * Because the interface extends Serializable, implementations must hold serializable field values
 * to be written out.
 */
package com.valmetro.mediaroom.tvx.shared.recordings.domain.model

import com.valmetro.mediaroom.tvx.sdk.data.entity.Asset
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.Metadata

import java.io.Serializable

interface SingleRecording: Serializable {
    val id: String
    val assetId: String
    val contentId: String
    val externalId: String
    val programId: String
    val seriesId: String
    val channelId: String
    val channelNumber: Int
    val title: String
    val subTitle: String
    val startTime: Long
    val programStartTime: Long
    val schedulingTime: Int
    /**
     * Held as Long here, but toContainer narrows it to Int, keeping only the low 32 bits.
     */
    val duration: Long
    val description: String
    val status: String
    val recordingType: String
    val seasonNumber: Int
    val episodeNumber: Int

    /**
     * Identifies the group that an episode belongs to
     */
    val programSeriesId: Int
    val rating: String

    val programTitle: String
    val originalAirDate: String

    // internal UA id
    val uaId: String

    val recordingDefinitionId: String

    val recordGUID: String
    val videoType: String

    val pictureUrl: String
    val image23Url: String

    /**
     * Offset to start the recording before the event starts
     */
    val startDeltaTime: Long

    /**
     * Offset to end the recording after the event ends
     */
    val stopDeltaTime: Long

    val parentalControlLevel: Int

    val genres: List<String>

    val episodeScope: String

    /**
     * Whether recording will be auto deleted
     */
    val isAutoDeletionEnabled: Boolean

    val postPadding: Int

    /**
     * Always builds a new Container with one MASTER asset.
     */
    fun toContainer(): Container {
        val container = Container()
        val asset = Asset()
        val metadata = Metadata()
        asset.updateAssetId(this.assetId)
        asset.updateAssetVideoType(this.videoType)
        asset.updateAssetType("MASTER")
        metadata.updateEpisodeNumber(this.episodeNumber)
        metadata.updateSeason(this.seasonNumber)
        // For episodes the title is the episode title and the subtitle is shown as the main title
        if (this is EpisodeRecording) {
            metadata.updateEpisodeTitle(this.title)
            metadata.updateTitle(this.subTitle)
        } else {
            metadata.updateTitle(this.title)
        }

        metadata.updateGenres(this.genres)

        // The rating is written into the nested extended metadata rather than directly on
        // Metadata.
        metadata.extendedMetadata.dlum.updateRating(this.rating)
        metadata.updateLongDescription(this.description)
        metadata.updateProgramSeriesId(this.programSeriesId)
        metadata.updateExternalId(this.externalId)
        metadata.updateContentType("RECORDING")
        metadata.updateContentId(this.contentId)
        metadata.updateDuration(this.duration.toInt())
        // Recording start and program start go into separate metadata fields, so padding offsets
        // are not folded into either one.
        metadata.updateRecordingStartTime(this.startTime)
        metadata.updateProgramStartTime(this.programStartTime)
        metadata.updateParentalControlLevel(this.parentalControlLevel)
        metadata.updateUaId(this.uaId)

        metadata.updateStartDeltaTime(this.startDeltaTime)
        metadata.updateStopDeltaTime(this.stopDeltaTime)

        metadata.updatePictureUrl(this.pictureUrl)
        // channelId is a String on this interface, but the SDK field is an Int; for example "12"
        // becomes 12, while "" or "abc" becomes 0.
        metadata.updateChannelId(this.channelId.toIntOrNull() ?: 0)

        container.updateAssets(listOf(asset))
        // Several fields, including status, recordingType, episodeScope and postPadding, are not
        // copied into the container.
        container.updateMetadata(metadata)
        container.updateImage23Url(this.image23Url)
        return container
    }
}
