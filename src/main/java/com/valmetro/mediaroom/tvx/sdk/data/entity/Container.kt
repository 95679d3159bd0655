/*
 * Models a deserialized content entry and works out its display and playback facts from several
 * overlapping sources. Each find method reads those sources in its own fixed order: the nested
 * details.content, metadata, the metadata's extendedMetadata.dlum block, and the entry's own
 * fields. When a value is empty or not positive, it falls back to the next source. Predicates such
 * as isLive, isEpisode and isMovie build on those lookups, and the label builders format season
 * and episode text from them. The update methods often write the same value to several sources so
 * the lookups agree, and containerType is derived from layout, metadata and the first action.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity

import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.capitalizeWords
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.equalsOrContains
import com.valmetro.mediaroom.tvx.sdk.sdk
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

@Serializable
class Container {
    var id: String = ""
        private set
    /**
     * Private and never read inside this class.
     */
    private var totalDepth = 0
    var layout: String = ""
        private set
    var title: String = ""
        private set
    var actions: List<Action> = listOf()
        private set
    var metadata = Metadata()
        private set
    @SerialName("editorialMetadata")
    private val _editorialMetadata: JsonElement = JsonObject(mapOf())
    @SerialName("items")
    private val items = listOf<Container>()
    var retrieveItems: RetrieveItems = RetrieveItems()
        private set
    var assets = listOf<Asset>()
        private set
    private var parents = listOf<Parent>()
    val channel = Channel()
    var containers = listOf<Container>()
        private set
    var entitlement = Entitlement()
        private set
    private val categories = listOf<Category>()
    var regions = listOf<Region>()
    private val score = ""
    private val trackingId = ""
    /**
     * Stored once when the object is built, not a getter. Later calls to updateMetadata or
     * updateEntitlement therefore do not change it.
     */
    val isRecordable = metadata.isRecordable && entitlement.isRecordable
    var containerType = ""
        private set
    private var extra = ""
    /**
     * Declared before details, so this initializer may only use image types that read metadata.
     * Both 2x3 lookups do. A type such as CHANNEL reads assets and details, which would not yet be
     * set at this point. The iconic 2x3 image wins, and the plain 2x3 image is the fallback when
     * it is empty.
     */
    var image23Url = imageUrl("2x3_ICONIC").takeIf { it.isNotEmpty() } ?: imageUrl("2x3")
        private set
    var details = ContainerDetails()
        private set

    private val strings: Strings by lazy { sdk.forStrings }
    /**
     * Lazy, so sdk.cache is not touched until a region, genre or parental check first needs the
     * user.
     */
    private val user: MutableSingle<User> by lazy { sdk.cache.user }
    /**
     * Marked Transient, so this override is left out of serialization and starts at 0, which means
     * "use metadata.airingStartTime".
     */
    @Transient
    private var airingStartTimeMillsValue = 0L
    @Transient
    private var airingEndTimeMillsValue = 0L
    var isSubscribedChannel : Boolean = false
        private set

    /**
     * Runs after every property initializer above, so it sees the layout, metadata and actions
     * present at construction. If any of these change later, a fresh type requires calling
     * updateContainerType() again with no argument.
     */
    init {
        if (containerType.isEmpty()) {
            updateContainerType()
        }
    }

    private fun image16x9IconicUrl() = metadata.extendedMetadata.dlum.iconicImage169
    private fun image16x9Url() =
        metadata.extendedMetadata.dlum.image169.ifEmpty { metadata.extendedMetadata.source.image169 }
    private fun image2x3IconicUrl() =
        metadata.extendedMetadata.dlum.iconicImage23.ifEmpty { metadata.extendedMetadata.dlum.image23 }
    private fun image2x3Url() =
        metadata.extendedMetadata.dlum.image23.ifEmpty { metadata.extendedMetadata.source.image23 }

    private fun image3x4Url() = metadata.extendedMetadata.dlum.image34
    private fun image4x3IconicUrl() =
        metadata.extendedMetadata.dlum.iconicImage43.ifEmpty { metadata.extendedMetadata.source.image43 }

    /**
     * Assets come from this entry first, then the resolved entitlement, then the first on-demand
     * entry in details. The logo of the first asset is returned, or an empty string if no source
     * has assets.
     */
    private fun imageChannelUrl(): String {
        val temp = if (assets.isEmpty()) findEntitlement().assets else assets
        val assets = temp.ifEmpty {
            details.onDemand.firstOrNull()?.assets ?: listOf()
        }
        return assets.firstOrNull()?.logoBig.orEmpty()
    }

    /**
     * Accepts pictureUrl only when it starts with "http". Any other value yields an empty string.
     */
    private fun imageGenericUrl() =
        metadata.pictureUrl.takeIf { it.startsWith("http") } ?: ""

    /**
     * Equality uses only the resolved content id and the layout, matching hashCode. Two entries
     * with the same id in different layouts are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Container
        return other.findContentId() == findContentId() && other.layout == layout
    }

    /**
     * The resolved entitlement's assets win over this entry's own assets, which is the reverse of
     * the order used by imageChannelUrl.
     */
    fun findAssets(): List<Asset> {
        return findEntitlement().assets.ifEmpty {
            assets
        }
    }

    fun findBookmarks(): List<Bookmark> {
        return details.content.metadata.bookmarks.ifEmpty {
            metadata.bookmarks
        }
    }

    /**
     * A channel id counts only when it is greater than zero. If metadata and metadata.channel both
     * hold 0, channel.channelId is returned even if it is 0 too.
     */
    fun findChannelId(): Int {
        return when {
            metadata.channelId > 0 -> metadata.channelId
            metadata.channel.channelId > 0 -> metadata.channel.channelId
            else -> channel.channelId
        }
    }

    fun findChannelName(): String {
        var name = metadata.channelName
        if (name.isEmpty()) {
            name = metadata.channel.channelName
        }
        if (name.isEmpty()) {
            name = channel.channelName
        }
        return name
    }

    /**
     * An empty metadata contentId falls back to id, which updateContentId keeps in step with
     * metadata.
     */
    fun findContentId(): String {
        return metadata.contentId.ifEmpty {
            id
        }
    }

    fun findContentSubtype(): String {
        return metadata.contentSubtype
    }

    fun findContentType(): String {
        return metadata.contentType.ifEmpty {
            metadata.extendedMetadata.dlum.contentType
        }
    }

    /**
     * The entitlement in details.content wins unless it reports isEmpty. In that case this entry's
     * own entitlement is used.
     */
    fun findEntitlement(): Entitlement {
        return if (!details.content.entitlement.isEmpty) {
            details.content.entitlement
        } else entitlement
    }

    /**
     * The details episode number wins, then the details episodeId, then metadata's episode number,
     * each only when above zero. The last step returns metadata.episodeId unchecked, so the result
     * can be 0 or negative.
     */
    fun findEpisodeNumber(): Int {
        return when {
            details.content.metadata.episodeNumber > 0 -> {
                details.content.metadata.episodeNumber
            }
            details.content.metadata.episodeId > 0 -> {
                details.content.metadata.episodeId
            }
            metadata.episodeNumber > 0 -> {
                metadata.episodeNumber
            }
            else -> {
                metadata.episodeId
            }
        }
    }

    fun findEpisodeTitle(): String {
        return details.content.metadata.episodeTitle.ifEmpty {
            metadata.episodeTitle
        }
    }

    /**
     * A single region is returned without checking the user's region id. With several regions, the
     * one matching the user's regionId is preferred, but only when that id is above zero.
     * Otherwise the first region marked default is used, or null. For example, regions with ids 3
     * and 7, where 7 is default, and a user regionId of 0 give region 7.
     */
    fun findFirstRegionWithRegionId(): Region? {
        val regionId = user.value.regionId
        val regions = findRegions()
        if (regions.isEmpty()) {
            return null
        } else if (regions.size == 1) {
            return regions[0]
        }
        return regions.firstOrNull {
            if (regionId > 0) {
                it.regionId == regionId
            } else false
        } ?: regions.firstOrNull {
            it.isDefault
        }
    }

    fun findGenres(): List<String> {
        // French display genres are chosen when the user's language reports French. If the chosen
        // list is empty, metadata.genres is used instead.
        return (if (user.value.settings.language.isFrench()) {
            metadata.extendedMetadata.dlum.displayGenresFra
        } else {
            metadata.extendedMetadata.dlum.displayGenres
        }).ifEmpty {
            metadata.genres
        }.map {
            it.lowercase(Locale.ROOT)
        }.joinToString(",").split(",").map {
            it.trim().capitalizeWords()
        }.filter { it.isNotEmpty() }
    }

    /**
     * This entry's parents win, then metadata's, then those in details.content. updateParents
     * writes the first two together.
     */
    fun findParents(): List<Parent> {
        return parents.ifEmpty {
            metadata.parents
        }.ifEmpty {
            details.content.parents
        }
    }

    /**
     * Names are wrapped with the roles "Actor" and "Director", actors first, only when dlum has no
     * people list.
     */
    fun findPeople(): List<Person> {
        return metadata.extendedMetadata.dlum.people.ifEmpty {
            metadata.actors.map {
                Person(it, "Actor")
            } +
                    metadata.directors.map {
                        Person(it, "Director")
                    }
        }
    }

    fun findRegions(): List<Region> {
        return regions.ifEmpty {
            channel.regions
        }
    }

    fun findSeasonNumber(): Int {
        // The whole metadata object is chosen by a positive details season. If the details season
        // is 0 or below, metadata.season is returned even if it is also 0.
        return (if (details.content.metadata.season > 0) {
            details.content.metadata
        } else metadata).season
    }

    fun findSeriesId(): String {
        return when {
            metadata.seriesId > 0 -> {
                metadata.seriesId.toString()
            }
            else -> {
                // The EPG series id counts only if it parses as an Int, and it is re-printed, so
                // "00123" becomes "123" and "abc" becomes "".
                metadata.extendedMetadata.epg.mediaroom.seriesId.toIntOrNull()?.toString().orEmpty()
            }
        }
    }

    fun findTitle(): String {
        var title = metadata.title
        if (title.isEmpty()) {
            title = metadata.label
        }
        if (title.isEmpty()) {
            title = this.title
        }
        return title
    }

    fun findUaGroupId(): String {
        return metadata.extendedMetadata.dlum.uaGroupId
    }

    fun findUaGroupType(): String {
        return metadata.extendedMetadata.dlum.uaGroupType
    }

    /**
     * Resolves the type first. TVSHOW asks for a series id, and anything else, including an empty
     * type, asks for the item's own uaid. In both cases this entry is tried before
     * details.content.
     */
    fun findUaIdForFavorite(): String {
        return when (findUaTypeForFavorite()) {
            "TVSHOW" -> {
                findUaSeriesId().ifEmpty {
                    details.content.findUaSeriesId()
                }
            }
            else -> {
                findUaid().ifEmpty {
                    details.content.findUaid()
                }
            }
        }
    }

    fun findUaSeriesId(): String {
        return metadata.uaSeriesId.ifEmpty {
            metadata.extendedMetadata.dlum.series.uaId
        }
    }

    fun findUaType(): String {
        return metadata.uaType
    }

    /**
     * Any type other than exactly "MOVIE" or "TVSHOW" becomes "", which makes findUaIdForFavorite
     * use the uaid branch.
     */
    fun findUaTypeForFavorite(): String {
        var uaType = findUaType()
        if (uaType.isEmpty()) {
            uaType = details.content.findUaType()
        }
        val types = listOf("MOVIE", "TVSHOW")
        return uaType.takeIf {
            types.contains(it)
        } ?: ""
    }

    fun findUaid(): String {
        return metadata.extendedMetadata.dlum.uaId.ifEmpty {
            metadata.uaid
        }
    }

    /**
     * A positive override set by updateAiringEndTimeMills wins. Zero or a negative value falls
     * back to metadata.airingEndTime.
     */
    val airingEndTimeMills: Long get() {
        return airingEndTimeMillsValue.takeIf {
            it > 0
        } ?: metadata.airingEndTime
    }

    val airingStartTimeMills: Long get() {
        return airingStartTimeMillsValue.takeIf {
            it > 0
        } ?: metadata.airingStartTime
    }

    /**
     * Live items report the seconds elapsed since metadata.airingStartTime; the start-time
     * override is ignored. For example, 90,500 ms after the start gives 90. Recordings add
     * getDelta().startInSec to the first bookmark's startDeltaTime. Everything else returns that
     * bookmark value alone, or 0 without a bookmark.
     */
    fun getCurrentProgress(): Int {
        val progress = when {
            isLive() -> {
                TimeUnit.MILLISECONDS.toSeconds(
                    System.currentTimeMillis() - metadata.airingStartTime
                ).toInt()
            }
            isRecording() -> {
                (findBookmarks().firstOrNull()?.startDeltaTime ?: 0) +
                        getDelta().startInSec.toInt()
            }
            else -> {
                val bookmark = findBookmarks().firstOrNull()
                (bookmark?.startDeltaTime ?: 0)
            }
        }
        return progress
    }

    fun getEpisodeNumberAndTitle(skipTitleIfEqual: Boolean = true): String {
        val episodeNumber = findEpisodeNumber()
        val episode = metadata.extendedMetadata.dlum.episode
        val episodeAutoGenerated = episode?.autoGenerated ?: false
        val title = findTitle()
        var episodeTitle = findEpisodeTitle()
        val showEpisodeNumber = episodeAutoGenerated.not()
                && episodeNumber > 0
        episodeTitle = episodeTitle.takeIf {
            if (skipTitleIfEqual) {
                title.equals(episodeTitle, true).not()
            } else true
        } ?: ""
        return StringBuilder().apply {
            if (showEpisodeNumber) {
                append("$episodeNumber.")
            }
            if (showEpisodeNumber && episodeTitle.isNotEmpty()) {
                append(" ")
            }
            append(episodeTitle)
        }.toString()
    }

    /**
     * Builds text such as "S2 E5: Pilot" from getSeasonNumberAndEpisodeNumber and the episode
     * title. The colon appears only when both parts are present and addColonAfterEpisodeNumber is
     * set. With useSeriesTitleIfEmpty, a blank result is replaced by findTitle().
     */
    fun getSeasonAndEpisode(
        addSpaceAfterSeasonNumber: Boolean = true,
        addColonAfterEpisodeNumber: Boolean = true,
        skipTitleIfEqual: Boolean = true,
        useSeriesTitleIfEmpty: Boolean = false
    ): String {
        val title = findTitle()
        var episodeTitle = findEpisodeTitle()
        if (skipTitleIfEqual) {
            episodeTitle = episodeTitle.takeIf {
                title.equals(episodeTitle, true).not()
            } ?: ""
        }

        val episodeNumber = getSeasonNumberAndEpisodeNumber(addSpaceAfterSeasonNumber)
        val useDelimiter = episodeNumber.isNotEmpty()
                && addColonAfterEpisodeNumber
                && episodeTitle.isNotEmpty()

        return StringBuilder().apply {
            append(episodeNumber)
            if (useDelimiter) {
                append(":")
            }
            if (episodeNumber.isNotEmpty() && episodeTitle.isNotEmpty()) {
                append(" ")
            }
            append(episodeTitle)
        }.toString().takeIf {
            if (useSeriesTitleIfEmpty) {
                it.isNotBlank()
            } else true
        } ?: title
    }

    fun getSeasonNumberAndEpisodeNumber(addSpaceAfterSeasonNumber: Boolean = true): String {
        val seasonNumber = findSeasonNumber()
        val episodeNumber = findEpisodeNumber()
        val delimiter = if (addSpaceAfterSeasonNumber) " " else ""
        val episode = metadata.extendedMetadata.dlum.episode
        val seasonAutoGenerated = episode?.seasonAutoGenerated ?: false
        val episodeAutoGenerated = episode?.autoGenerated ?: false
        val showSeasonNumber = seasonAutoGenerated.not() && seasonNumber > 0
        val showEpisodeNumber = episodeAutoGenerated.not() && episodeNumber > 0
        return if (showSeasonNumber && showEpisodeNumber) {
            "S$seasonNumber${delimiter}E$episodeNumber"
        } else if (showEpisodeNumber) {
            "E$episodeNumber"
        } else if (showSeasonNumber) {
            "S$seasonNumber"
        } else {
            ""
        }
    }

    /**
     * Compares against metadata.airingEndTime directly, so an override set through
     * updateAiringEndTimeMills does not affect this check.
     */
    fun hasShowTimeEnded(): Boolean {
        val now = System.currentTimeMillis()
        return isLive() && metadata.airingEndTime < now
    }

    override fun hashCode(): Int {
        var result = findContentId().hashCode()
        result = 31 * result + layout.hashCode()
        return result
    }

    /**
     * A heightSizePx below 1 returns the raw URL. Otherwise a height query is appended, so image A
     * with 300 becomes "A?h=300&trim=true", and an empty image stays empty. Unknown image types
     * yield "".
     */
    fun imageUrl(imageType: String, heightSizePx: Int = 0): String {
        val image = when (imageType) {
            "16x9_ICONIC" -> image16x9IconicUrl()
            "16x9" -> image16x9Url()
            "2x3_ICONIC" -> image2x3IconicUrl()
            "2x3" -> image2x3Url()
            "3x4" -> image3x4Url()
            "4x3_ICONIC" -> image4x3IconicUrl()
            "CHANNEL" -> imageChannelUrl()
            "GENERIC" -> imageGenericUrl()
            else -> ""
        }
        return if (heightSizePx < 1) {
            image
        } else if (image.isEmpty()) {
            ""
        } else if (image == metadata.pictureUrl
            && !metadata.pictureUrl.startsWith("http")) {
            "${imageGenericUrl()}&h=${heightSizePx}&trim=true"
        } else {
            "${image}?h=${heightSizePx}&trim=true"
        }
    }

    /**
     * Checks only this entry's own assets, not the entitlement assets that findAssets prefers.
     */
    fun is4KChannel(): Boolean {
        return isLive() && assets.any {
            it.is4K()
        }
    }

    fun is4KRecording(): Boolean {
        return isRecording() && metadata.extendedMetadata.isUHD
    }

    /**
     * Emptiness is judged by layout alone, whatever the other fields hold.
     */
    fun isEmpty() = layout.isEmpty()

    /**
     * True if any of the three type fields on this entry or on details.content marks an episode.
     * Note the mixed case: "EPISODE" for the ua type and subtype, but "Episode" for the content
     * type.
     */
    fun isEpisode(): Boolean {
        return findUaType() == "EPISODE"
                || findContentType() == "Episode"
                || findContentSubtype() == "EPISODE"
                || details.content.findUaType() == "EPISODE"
                || details.content.findContentType() == "Episode"
                || details.content.findContentSubtype() == "EPISODE"
    }

    fun isGhostChannel(): Boolean {
        return metadata.extendedMetadata.isGhost == "Y"
    }

    /**
     * Besides LIVE and PROGRAM content, any entry whose derived containerType is ITEM_CHANNEL
     * counts as live.
     */
    fun isLive(): Boolean {
        return findContentType() == "LIVE" || findContentType() == "PROGRAM"
                || containerType == "ITEM_CHANNEL"
    }

    fun isLiveEpisode(): Boolean {
        return isLive() && isEpisode()
    }

    /**
     * The window is half-open: live from airingStartTime inclusive until airingEndTime exclusive,
     * both read from metadata without the overrides.
     */
    fun isLiveNow(): Boolean {
        val now = System.currentTimeMillis()
        return isLive()
                && metadata.airingStartTime <= now
                && metadata.airingEndTime > now
    }

    /**
     * Any movie marker is overruled by isEpisode, so an item typed VOD that is also an episode is
     * not a movie.
     */
    fun isMovie(): Boolean {
        val contentType = findContentType()
        return (
                findUaType() == "MOVIE"
                        || findUaGroupType() == "MOVIE"
                        || contentType == "VOD"
                        || contentType == "Feature Film"
                        || contentType == "TV Movie"
                        || findContentSubtype() == "MOVIE"
                ) && isEpisode().not()
    }

    fun isNotPlayableRecording(): Boolean {
        return isRecording() && findAssets().isEmpty()
    }

    /**
     * The pin is needed only when the pin is enabled and the content level is strictly above the
     * user's level. Equal levels pass without a pin.
     */
    fun isParentalPinRequired(): Boolean {
        return user.value.isParentalPinEnabled()
                && metadata.pcLevel > user.value.parentalPinLevel
    }

    fun isPayPerViewChannel(): Boolean {
        return metadata.channelType == "PPV VAR"
    }

    /**
     * Only an asset of type "MASTER" among findAssets makes the entry playable.
     */
    fun isPlayable(): Boolean {
        return findAssets().any {
            it.assetType == "MASTER"
        }
    }

    /**
     * Reads metadata.contentType only, without the dlum fallback that findContentType applies.
     */
    fun isRecording(): Boolean {
        return metadata.contentType == "RECORDING"
    }

    fun isSeries(): Boolean {
        return containerType == "ITEM_SERIES"
                || containerType == "ITEM_SEARCH_TV_SHOW"
                || findUaType() == "TVSHOW"
                || findContentType() == "GROUP_OF_BUNDLES"
                || findContentSubtype() == "SERIES"
                || details.content.findUaType() == "TVSHOW"
                || details.content.findContentType() == "GROUP_OF_BUNDLES"
                || details.content.findContentSubtype() == "SERIES"
    }

    fun isTargetPlay(): Boolean {
        return metadata.onclicktarget.equals("play", true)
    }

    fun isUaCompatible(): Boolean {
        return findUaid().isNotEmpty() && (findUaType().isNotEmpty()
                || findUaGroupType().isNotEmpty())
    }

    /**
     * Returns a default Action when the list is empty, so callers such as updateContainerType
     * never see null.
     */
    fun getFirstAction(): Action {
        return actions.firstOrNull() ?: Action()
    }

    /** Mutations **/

    fun updateAiringEndTimeMills(newAiringEndTimeMills: Long) {
        // Passing 0 or a negative value clears the override, and airingEndTimeMills then reads
        // metadata again.
        airingEndTimeMillsValue = newAiringEndTimeMills
    }

    fun updateAiringStartTimeMills(newAiringStartTimeMills: Long) {
        airingStartTimeMillsValue = newAiringStartTimeMills
    }

    fun updateAssets(newAssets: List<Asset>) {
        assets = newAssets
    }

    fun updateBookmarks(newBookmarks: List<Bookmark>) {
        metadata.updateBookmarks(newBookmarks)
    }

    fun updateChannelId(newId: Int) {
        metadata.updateChannelId(newId)
    }

    /**
     * A non-empty argument is stored as is. An empty one derives the type in priority order: a
     * first-action uri matching "/TvGuide" wins, then the layout and content-type rules, all
     * compared ignoring case. For example, layout "content_item", content type "vod" and a
     * non-empty getSeasonAndEpisode() give ITEM_EPISODE, while the same item with no season,
     * episode or distinct episode title gives ITEM_VOD.
     */
    fun updateContainerType(
        newContainerType: String = ""
    ) {
        var type = newContainerType
        if (type.isEmpty()) {
            val isChannelItem = layout.equals(
                "CHANNEL_ITEM", true
            )
            val isContentItem = layout.equals(
                "CONTENT_ITEM", true
            )
            val isBundleGroupItem = layout.equals(
                "BUNDLE_ITEM", true
            ) && metadata.contentType.equals(
                "GROUP_OF_BUNDLES", true
            )
            val isBundleItem = layout.equals(
                "BUNDLE_ITEM", true
            ) && metadata.contentType.equals(
                "BUNDLE", true
            )
            val isVodItem = isContentItem && metadata.contentType.equals(
                "VOD", true)
            type = when {
                getFirstAction().uri.equalsOrContains(
                    "/TvGuide", true
                ) -> "ITEM_SURFZONE"
                isChannelItem -> "ITEM_CHANNEL"
                layout.equals(
                    "CAROUSEL", true
                ) -> "ROW_CAROUSEL"
                isBundleGroupItem -> "ITEM_SERIES"
                isBundleItem -> "ITEM_SEASON"
                isVodItem && getSeasonAndEpisode().isNotEmpty() -> "ITEM_EPISODE"
                isVodItem -> "ITEM_VOD"
                else -> ""
            }
        }
        containerType = type
    }

    /**
     * Writes both metadata and id, so findContentId, equals and hashCode give the same result
     * whichever source they read.
     */
    fun updateContentId(newContentId: String) {
        metadata.updateContentId(newContentId)
        this.id = newContentId
    }

    fun updateContentSubtype(newContentSubtype: String) {
        metadata.updateContentSubtype(newContentSubtype)
    }

    /**
     * Sets both metadata and dlum, because findContentType falls back to dlum when metadata is
     * empty.
     */
    fun updateContentType(newContentType: String) {
        metadata.updateContentType(newContentType)
        metadata.extendedMetadata.dlum.updateContentType(newContentType)
    }

    fun updateDetails(newDetails: ContainerDetails) {
        this.details = newDetails
    }

    fun updateEntitlement(newEntitlement: Entitlement) {
        this.entitlement = newEntitlement
    }

    fun updateImage23Url(url: String) {
        image23Url = url
    }

    fun updateMediaRoomData(data: Mediaroom) {
        metadata.extendedMetadata.epg.updateMediaRoomData(data)
    }

    /**
     * Replaces metadata wholesale without recomputing containerType or isRecordable. Call
     * updateContainerType() afterwards if the type should follow the new metadata.
     */
    fun updateMetadata(newMetadata: Metadata) {
        metadata = newMetadata
    }

    /**
     * Writes both copies, so findParents returns the new list even if a caller clears this entry's
     * own list later.
     */
    fun updateParents(newParents: List<Parent>) {
        this.parents = newParents
        metadata.updateParents(newParents)
    }

    fun updateSeriesId(newId: Int) {
        metadata.updateSeriesId(newId)
    }

    fun updateSubscribedChannel(isSubscribedChannel: Boolean) {
        this.isSubscribedChannel = isSubscribedChannel
    }

    /**
     * Written to both places, because findUaid prefers the dlum uaId and would otherwise still
     * return the old value.
     */
    fun updateUaId(newUaid: String) {
        metadata.extendedMetadata.dlum.updateUaId(newUaid)
        metadata.updateUaId(newUaid)
    }

    fun updateUaType(newUaType: String) {
        metadata.updateUaType(newUaType)
    }
}
