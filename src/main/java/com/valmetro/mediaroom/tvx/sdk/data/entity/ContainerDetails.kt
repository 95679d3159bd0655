/*
 * Holds the identifiers, display text and related container lists for one piece of content, as a
 * serializable object whose public fields can be read but only changed through its update methods.
 * update copies identifiers and text out of a single Container through its find helpers. Each
 * other update method replaces one related container or list, together with its Response where one
 * is passed. updateContent fills contentId and contentType only while they are still empty, so
 * values set earlier by update take precedence. content and watchNext never return null, because
 * each creates an empty Container on first read if none has been set.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import kotlinx.serialization.Serializable

/**
 * POJO for retaining important Container details.
 */
@Serializable
class ContainerDetails {
    private var contentId: String = ""
    private var contentType: String = ""

    var uaId: String = ""
        private set
    var uaType: String = ""
        private set
    var seriesUaId: String = ""
        private set

    var uaGroupId: String = ""
        private set
    var uaGroupType: String = ""
        private set

    private var title: String = ""
    private var description: String = ""
    var seriesId: String = ""
        private set

    private var seasonId: String = ""

    private var seasonNumber: Int = 0
    private var episodeNumber: Int = 0

    private var episoteTitle: String = ""
    var channelId: Int = 0
        private set
    private var channelName: String = ""

    var uriContainers: List<Container> = emptyList()
        private set

    private var uriContainerResponse: Response = Response()

    private var _content: Container? = null
    val content: Container
        get() {
            if (_content == null) {
                _content = Container()
            }
            return _content!!
        }

    private var contentResponse: Response = Response()
    var moreLikeThis: List<Container> = emptyList()
        private set

    var onDemand: List<Container> = emptyList()
        private set

    private var onDemandResponse: Response = Response()

    var showtimes: List<Container> = emptyList()
        private set

    /**
     * Callers see a read-only List, but its contents change in place whenever updateSeasons runs.
     */
    val seasons: List<Container> = ArrayList()

    private var _watchNext: Container? = null
    val watchNext: Container
        get() {
            if (_watchNext == null) {
                _watchNext = Container()
            }
            return _watchNext!!
        }

    /**
     * Overwrites every field assigned below with what the find helpers return, even where a value
     * was already set; seasonId, the lists and the stored responses are left unchanged.
     */
    fun update(forContainer: Container) {
        contentId = forContainer.findContentId()
        contentType = forContainer.findContentType()
        uaId = forContainer.findUaid()
        uaType = forContainer.findUaType()
        seriesUaId = forContainer.findUaSeriesId()
        uaGroupId = forContainer.findUaGroupId()
        uaGroupType = forContainer.findUaGroupType()
        title = forContainer.findTitle()
        description = forContainer.metadata.longDescription
        seriesId = forContainer.findSeriesId()
        seasonNumber = forContainer.findSeasonNumber()
        episodeNumber = forContainer.findEpisodeNumber()
        episoteTitle = forContainer.findEpisodeTitle()
        channelId = forContainer.findChannelId()
        channelName = forContainer.findChannelName()
    }

    fun updateContent(newContent: Container, newContentResponse: Response) {
        contentResponse = newContentResponse
        // For example, once update has set contentId from a container, a later updateContent keeps
        // that ID even when newContent reports a different one.
        if (contentId.isEmpty()) {
            contentId = newContent.findContentId()
        }
        if (contentType.isEmpty()) {
            contentType = newContent.findContentType()
        }
        // Replaced last, after the ID and type checks above have read newContent.
        _content = newContent
    }

    fun updateMoreLikeThis(newMoreLikeThis: List<Container>) {
        moreLikeThis = newMoreLikeThis
    }

    fun updateOnDemand(newOnDemand: List<Container>, newOnDemandResponse: Response) {
        onDemand = newOnDemand
        onDemandResponse = newOnDemandResponse
    }

    fun updateSeasons(newSeasons: List<Container>) {
        // seasons is backed by an ArrayList, so it can be refilled in place
        val mutableSeasons = seasons as MutableList<Container>
        // Clearing first leaves exactly newSeasons in the list, and because the same list object
        // is kept, any code already holding the seasons reference sees the new entries.
        mutableSeasons.clear()
        mutableSeasons.addAll(newSeasons)
    }

    fun updateShowtimes(newShowtimes: List<Container>) {
        showtimes = newShowtimes
    }

    fun updateUriContainers(newUriContainers: List<Container>, newUriContainerResponse: Response) {
        uriContainers = newUriContainers
        uriContainerResponse = newUriContainerResponse
    }

    fun updateWatchNext(newWatchNext: Container) {
        // After this assignment, reading watchNext returns this container instead of creating an
        // empty one.
        _watchNext = newWatchNext
    }
}
