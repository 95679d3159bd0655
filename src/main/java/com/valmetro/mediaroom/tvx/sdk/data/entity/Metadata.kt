/*
 * Holds one content item's decoded fields in a single flat object: strings default to empty,
 * numbers to 0, lists to empty, nested Channel and ExtendedMetadata to fresh instances, and three
 * flags to null. Fields declared val are set only by decoding. The var fields are decoded the same
 * way and can then be overwritten one at a time through their update method, each a bare
 * assignment with no check. Nothing ties fields together, so after one update, related fields such
 * as airingStartTime and airingEndTime, or seriesId and programSeriesId, keep whatever values they
 * already had.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

/**
 * The metadata block of a content item. Every property has a default, so keys missing from the
 * payload keep these values; setters are private, so after decoding only the update methods below
 * change them.
 */
@Serializable
class Metadata {
    var contentId: String = ""
        private set
    var contentType: String = ""
        private set
    var contentSubtype: String = ""
        private set
    var title: String = ""
        private set
    var episodeTitle: String = ""
        private set
    /**
     * label, like every val below, has no update method, so it keeps its decoded value for the
     * object's whole life.
     */
    val label: String = ""
    var longDescription: String = ""
        private set
    var pictureUrl: String = ""
        private set
    var externalId: String = ""
        private set
    /**
     * Times and offsets are kept as raw Long values, with 0 when the payload omits them.
     */
    var airingStartTime: Long = 0L
        private set
    var airingEndTime: Long = 0L
        private set
    var programStartTime: Long = 0L
        private set
    var recordingStartTime: Long = 0L
        private set
    var startDeltaTime: Long = 0L
        private set
    var stopDeltaTime: Long = 0L
        private set
    var duration: Int = 0
        private set
    var season: Int = 0
        private set
    var episodeNumber: Int = 0
        private set
    val episodeId: Int = 0
    val episodeCount: Int = 0
    val displaySeason: String = ""
    val displaySeasonFra: String = ""
    var seriesId: Int = 0
        private set
    val recordingSeriesId: Int = 0
    var programSeriesId: Int = 0
        private set
    val programId: String = ""
    var channelId: Int = 0
        private set
    val channel: Channel = Channel()
    val channelName: String = ""
    val channelType: String = ""
    val callLetter: String = ""
    var pcLevel: Int = 0
        private set
    /**
     * genres can be replaced later, while the single genre string below stays as decoded; updating
     * one does not touch the other.
     */
    var genres: List<String> = emptyList()
        private set
    val genre: String = ""
    val actors: List<String> = emptyList()
    val directors: List<String> = emptyList()
    val year: String = ""
    val originalAirDate: Long = 0L
    val language: String = ""
    var bookmarks: List<Bookmark> = emptyList()
        private set
    var parents: List<Parent> = emptyList()
        private set
    var uaid: String = ""
        private set
    var uaType: String = ""
        private set
    val uaSeriesId: String = ""
    val menuKey: String = ""
    val keyControl: String = ""
    val customTargetType: String = ""
    val onclicktarget: String = ""
    val episodeScope: String = ""
    val isAutoDeletionEnabled: Boolean = false
    val isRecordable: Boolean = false
    val isNotAvailableOutOfHome: Boolean = false
    /**
     * These three flags are nullable, so a missing or null key stays null and readers can tell it
     * from an explicit false; the other flags fall back to false.
     */
    val isStartOver: Boolean? = null
    val isCatchUp: Boolean? = null
    val isTimeshift: Boolean = false
    val isSOTVTrickplayEnabled: Boolean? = null
    val isNPVRTrickPlayEnabled: Boolean = false
    val extendedMetadata: ExtendedMetadata = ExtendedMetadata()

    fun updateAiringStartTime(newTime: Long) { airingStartTime = newTime }
    fun updateAiringEndTime(newTime: Long) { airingEndTime = newTime }
    /**
     * The list update methods store the given list reference itself, so a mutable list that the
     * caller changes after the call changes here too.
     */
    fun updateBookmarks(newBookmarks: List<Bookmark>) { bookmarks = newBookmarks }
    fun updateChannelId(newId: Int) { channelId = newId }
    fun updateContentId(newContentId: String) { contentId = newContentId }
    fun updateContentSubtype(newContentSubtype: String) { contentSubtype = newContentSubtype }
    fun updateContentType(newContentType: String) { contentType = newContentType }
    fun updateDuration(newDuration: Int) { duration = newDuration }
    fun updateEpisodeNumber(newEpisodeNumber: Int) { episodeNumber = newEpisodeNumber }
    fun updateEpisodeTitle(newEpisodeTitle: String) { episodeTitle = newEpisodeTitle }
    fun updateExternalId(newExternalId: String) { externalId = newExternalId }
    fun updateGenres(newGenres: List<String>) { genres = newGenres }
    fun updateLongDescription(newLongDescription: String) { longDescription = newLongDescription }
    /**
     * Writes pcLevel; the method name differs from the field name.
     */
    fun updateParentalControlLevel(newLevel: Int) { pcLevel = newLevel }
    fun updateParents(newParents: List<Parent>) { parents = newParents }
    fun updatePictureUrl(newPictureUrl: String) { pictureUrl = newPictureUrl }
    fun updateProgramSeriesId(newId: Int) { programSeriesId = newId }
    fun updateProgramStartTime(newTime: Long) { programStartTime = newTime }
    fun updateRecordingStartTime(newTime: Long) { recordingStartTime = newTime }
    fun updateSeason(newSeason: Int) { season = newSeason }
    fun updateSeriesId(newId: Int) { seriesId = newId }
    fun updateStartDeltaTime(newDelta: Long) { startDeltaTime = newDelta }
    fun updateStopDeltaTime(newDelta: Long) { stopDeltaTime = newDelta }
    fun updateTitle(newTitle: String) { title = newTitle }
    fun updateUaId(newUaid: String) { uaid = newUaid }
    fun updateUaType(newUaType: String) { uaType = newUaType }
}
