/*
 * Turns the URL templates decoded from config.json into ready request URLs. Every public builder
 * wraps one template in AvsReplaceParameters, naming only the values its call uses, and passes it
 * to replace, where all URL text is assembled. replace first substitutes the fixed path
 * placeholders and tidies slashes. It then collects query pairs in a fixed order, skipping each
 * value left unset. A pair whose name the template already holds as {name}, {?name} or {&name} is
 * written in place, and the others are appended after ? or &.
 */
package com.valmetro.mediaroom.tvx.sdk.data.entity.configjson

import com.valmetro.mediaroom.tvx.sdk.data.entity.ChannelType
import kotlinx.serialization.Serializable

/**
 * The AVS section of config.json: the AGL version, the default region and one URL template per
 * call. A template holds path placeholders ({contentType}, {contentId}, {assetId}, {deviceId},
 * {deviceType}, {seasonNumber}, {purchaseType}, {bookmarkSetId}, {bookmarkId}, {recordingType},
 * {limit}, and {uri} for pages);
 * each builder fills them and appends, as query parameters, only the paging, sort and filter
 * values that are set (not at their defaults from AvsReplaceParameters). A blank template stays
 * blank, so Task reports the empty URL instead of calling anything.
 */
@Serializable
class Avs {
    val agl_version: String = ""
    val default_region_id: Int = 0
    /**
     * The templates are private, so callers reach them only through the builders below, and every
     * URL leaves this class filled and with its query appended.
     */
    private val config_properties_url: String = ""
    private val page_menu_url: String = ""
    private val page_page_url: String = ""
    private val page_details_url: String = ""
    private val page_epg_url: String = ""
    private val page_live_channels_url: String = ""
    private val page_search_url: String = ""
    private val page_search_vod_url: String = ""
    private val page_search_program_url: String = ""
    private val page_favorites_url: String = ""
    private val page_recordings_url: String = ""
    private val content_video_url: String = ""
    private val content_detail_url: String = ""
    private val content_user_data_url: String = ""
    private val content_user_data_favorites_url: String = ""
    private val content_user_data_bookmarks_url: String = ""
    private val content_user_data_add_bookmark_url: String = ""
    private val content_user_data_watch_next_url: String = ""
    private val content_recordings_url: String = ""
    private val user_sessions_url: String = ""
    private val user_profile_url: String = ""
    private val user_profile_parental_control_url: String = ""
    private val user_device_sessions_url: String = ""
    private val user_devices_url: String = ""
    private val user_accounts_url: String = ""
    private val user_sub_accounts_url: String = ""
    private val user_sub_account_login_url: String = ""
    private val user_sub_account_logout_url: String = ""
    private val user_avatars_url: String = ""
    private val user_bookmarks_url: String = ""
    private val user_purchases_url: String = ""
    private val user_payment_profile_url: String = ""
    private val mediaroom_recording_url: String = ""

    /**
     * The builders without arguments still go through replace, so doubled slashes are collapsed, a
     * trailing slash is dropped and any leftover {name} placeholder with no set value is removed.
     */
    fun configPropertiesUrl() = replace(AvsReplaceParameters(config_properties_url))
    fun pageMenuUrl() = replace(AvsReplaceParameters(page_menu_url))
    fun userSessionsUrl() = replace(AvsReplaceParameters(user_sessions_url))
    fun userProfileUrl() = replace(AvsReplaceParameters(user_profile_url))
    fun userProfileParentalControlUrl() = replace(AvsReplaceParameters(user_profile_parental_control_url))
    fun userDeviceSessionsUrl() = replace(AvsReplaceParameters(user_device_sessions_url))
    fun userDevicesUrl() = replace(AvsReplaceParameters(user_devices_url))
    fun userAccountsUrl() = replace(AvsReplaceParameters(user_accounts_url))
    fun userSubAccountsUrl() = replace(AvsReplaceParameters(user_sub_accounts_url))
    fun userSubAccountLoginUrl() = replace(AvsReplaceParameters(user_sub_account_login_url))
    fun userSubAccountLogoutUrl() = replace(AvsReplaceParameters(user_sub_account_logout_url))
    fun userAvatarsUrl() = replace(AvsReplaceParameters(user_avatars_url))
    fun userPaymentProfileUrl() = replace(AvsReplaceParameters(user_payment_profile_url))

    /**
     * purchaseType only fills the {purchaseType} path placeholder; it is not added to the query.
     */
    fun userPurchasesUrl(purchaseType: String) =
        replace(AvsReplaceParameters(user_purchases_url, purchaseType = purchaseType))

    /**
     * limit fills {limit} in the path, while the two filters become filter_uaId and
     * filter_uaSeriesId query pairs when not empty.
     */
    fun userBookmarksUrl(limit: Int, filterUaId: String, filterUaSeriesId: String) =
        replace(AvsReplaceParameters(user_bookmarks_url, limit = limit, filterUaId = filterUaId, filterUaSeriesId = filterUaSeriesId))

    fun pageDetailsUrl(contentType: String, contentId: String) =
        replace(AvsReplaceParameters(page_details_url, contentType = contentType, contentId = contentId))

    fun pagePageUrl(uri: String, from: Int, to: Int, maxResults: Int, filterPcLevel: Int) =
        replace(AvsReplaceParameters(page_page_url.replace("{uri}", uri.trimStart('/')), from = from, to = to, maxResults = maxResults, filterPcLevel = filterPcLevel))

    /**
     * The channel ids are joined with commas as plain numbers; technical packages are joined the
     * same way after each one goes through UriEncoder.
     */
    fun pageEpgUrl(
        filterStartTime: Long, filterEndTime: Long, filterRegionId: Int,
        filterTechnicalPackages: List<String>, filterChannelIds: List<Int>
    ) = replace(
        AvsReplaceParameters(
            page_epg_url, filterStartTime = filterStartTime, filterEndTime = filterEndTime, filterRegionId = filterRegionId,
            filterTechnicalPackages = filterTechnicalPackages, filterChannelIds = filterChannelIds
        )
    )

    /**
     * with(p) lets the named arguments read p's properties directly; each builder that takes a
     * parameter object copies across only the fields its call uses.
     */
    internal fun pageLiveChannelsUrl(p: AvsPageLiveChannelsUrlParameters) = with(p) {
        replace(
            AvsReplaceParameters(
                page_live_channels_url, from = from, to = to, maxResults = maxResults, query = query, orderBy = orderBy,
                sortOrder = sortOrder, filterChannelIds = filterChannelIds, filterCallLetter = filterCallLetter,
                filterTechnicalPackages = filterTechnicalPackages, filterRegionId = filterRegionId,
                filterWithChannelTypes = filterWithChannelTypes, filterIsAdult = filterIsAdult,
                filterIsAvailableOutOfHome = filterIsAvailableOutOfHome,
                filterIsRecordingAvailableOutOfHome = filterIsRecordingAvailableOutOfHome
            )
        )
    }

    fun pageSearchUrl(p: AvsPageSearchUrlParameters) = with(p) {
        replace(
            AvsReplaceParameters(
                page_search_url, from = from, to = to, maxResults = maxResults, query = query, orderBy = orderBy,
                searchOrder = searchOrder, sortOrder = sortOrder, filterContentTypes = filterContentTypes,
                filterContentSubTypes = filterContentSubTypes, filterTitle = filterTitle, filterYear = filterYear,
                filterCategoryId = filterCategoryId, filterLanguage = filterLanguage, filterGenres = filterGenres,
                filterSeason = filterSeason, filterRegionId = filterRegionId, filterParentId = filterParentId,
                filterTechnicalPackages = filterTechnicalPackages, filterIsAvailableOutOfHome = filterIsAvailableOutOfHome,
                filterUaGroupType = filterUaGroupType, filterUaId = filterUaId, filterPcLevel = filterPcLevel
            )
        )
    }

    fun pageSearchVodUrl(p: AvsPageSearchVodUrlParameters) = with(p) {
        replace(
            AvsReplaceParameters(
                page_search_vod_url, from = from, to = to, maxResults = maxResults, query = query, orderBy = orderBy,
                searchOrder = searchOrder, sortOrder = sortOrder, filterContentTypes = filterContentTypes,
                filterContentSubTypes = filterContentSubTypes, filterTitle = filterTitle, filterYear = filterYear,
                filterCategoryId = filterCategoryId, filterLanguage = filterLanguage, filterGenres = filterGenres,
                filterSeason = filterSeason, filterRegionId = filterRegionId, filterParentId = filterParentId,
                filterTechnicalPackages = filterTechnicalPackages, filterIsAvailableOutOfHome = filterIsAvailableOutOfHome,
                filterUaId = filterUaId, filterPcLevel = filterPcLevel
            )
        )
    }

    /**
     * The program search parameters carry times under Mills names and map them to
     * filter_airingTime, filter_startTime and filter_endTime, which replace sends only when
     * positive.
     */
    internal fun pageSearchProgramUrl(p: AvsPageSearchProgramUrlParameters) = with(p) {
        replace(
            AvsReplaceParameters(
                page_search_program_url, from = from, to = to, maxResults = maxResults, query = query, orderBy = orderBy,
                sortOrder = sortOrder, filterAiringTime = filterAiringTimeMills, filterStartTime = filterStartTimeMills,
                filterEndTime = filterEndTimeMills, filterChannelIds = filterChannelIds, filterIsCatchUp = filterIsCatchUp,
                filterIsStartOver = filterIsStartOver, filterRegionId = filterRegionId, filterUaId = filterUaId,
                filterPcLevel = filterPcLevel, filterTechnicalPackages = filterTechnicalPackages
            )
        )
    }

    /**
     * Each content type goes through UriEncoder before the list is joined with commas.
     */
    fun pageFavoritesUrl(filterRegionId: Int, filterContentTypes: List<String>) =
        replace(AvsReplaceParameters(page_favorites_url, filterRegionId = filterRegionId, filterContentTypes = filterContentTypes))

    /**
     * Nullable strings and the status list are turned into empty values with orEmpty, so null and
     * empty both leave the pair out. The out-of-home flag stays nullable because only null omits a
     * Boolean, and false is sent.
     */
    fun pageRecordingsUrl(
        recordingType: String,
        sortOrder: String?,
        from: Int,
        to: Int,
        maxResults: Int,
        filterStartTime: Long,
        filterEndTime: Long,
        filterTitle: String?,
        filterStatus: List<String>?,
        filterSeriesId: String?,
        filterUaId: String? = null,
        filterUaSeriesId: String? = null,
        filterUaGroupType: String? = null,
        filterChannelId: String? = null,
        filterRecordId: String? = null,
        filterIsRecordingAvailableOutOfHome: Boolean? = null,
        filterRecordingType: String? = null,
        filterPcLevel: Int = 0
    ) = replace(
        AvsReplaceParameters(
            page_recordings_url, recordingType = recordingType, sortOrder = sortOrder.orEmpty(), from = from, to = to,
            maxResults = maxResults, filterStartTime = filterStartTime, filterEndTime = filterEndTime,
            filterTitle = filterTitle.orEmpty(), filterStatus = filterStatus.orEmpty(), filterSeriesId = filterSeriesId.orEmpty(),
            filterUaId = filterUaId.orEmpty(), filterUaSeriesId = filterUaSeriesId.orEmpty(),
            filterUaGroupType = filterUaGroupType.orEmpty(), filterChannelId = filterChannelId.orEmpty(),
            filterRecordId = filterRecordId.orEmpty(), filterIsRecordingAvailableOutOfHome = filterIsRecordingAvailableOutOfHome,
            filterRecordingType = filterRecordingType.orEmpty(), filterPcLevel = filterPcLevel
        )
    )

    /**
     * Every argument here fills a path placeholder; none of them reaches the query string.
     */
    fun contentVideoUrl(contentType: String, contentId: String, assetId: String, deviceId: String, deviceType: String) =
        replace(AvsReplaceParameters(content_video_url, contentType = contentType, contentId = contentId, assetId = assetId, deviceId = deviceId, deviceType = deviceType))

    /**
     * seasonNumber is always written into {seasonNumber} as a number, so a season of 0 appears in
     * the path as 0.
     */
    fun contentDetailUrl(contentType: String, contentId: String, seasonNumber: Int) =
        replace(AvsReplaceParameters(content_detail_url, contentType = contentType, contentId = contentId, seasonNumber = seasonNumber))

    fun contentUserDataUrl(contentType: String, contentId: String, seasonNumber: Int) =
        replace(AvsReplaceParameters(content_user_data_url, contentType = contentType, contentId = contentId, seasonNumber = seasonNumber))

    fun contentUserDataFavoritesUrl(contentType: String, contentId: String) =
        replace(AvsReplaceParameters(content_user_data_favorites_url, contentType = contentType, contentId = contentId))

    fun contentUserDataBookmarksUrl(contentType: String, contentId: String, bookmarkSetId: String, bookmarkId: String) =
        replace(AvsReplaceParameters(content_user_data_bookmarks_url, contentType = contentType, contentId = contentId, bookmarkSetId = bookmarkSetId, bookmarkId = bookmarkId))

    fun contentUserDataAddBookmarkUrl(contentType: String, contentId: String) =
        replace(AvsReplaceParameters(content_user_data_add_bookmark_url, contentType = contentType, contentId = contentId))

    fun contentUserDataWatchNextUrl(contentId: String) =
        replace(AvsReplaceParameters(content_user_data_watch_next_url, contentId = contentId))

    /**
     * Here recordingType fills the {recordingType} path placeholder, whereas
     * mediaroomRecordingUrl(recordingType) sends its value as the filter_recordingType query pair.
     */
    fun contentRecordingsUrl(recordingType: String) =
        replace(AvsReplaceParameters(content_recordings_url, recordingType = recordingType))

    fun mediaroomRecordingUrl() = replace(AvsReplaceParameters(mediaroom_recording_url))

    fun mediaroomRecordingUrl(recordingType: String) =
        replace(AvsReplaceParameters(mediaroom_recording_url, filterRecordingType = recordingType))

    /**
     * Start times that are not positive become -1, which replace leaves out just as it would 0;
     * sortOrder, status, series id and program type are sent only when not empty.
     */
    fun mediaroomRecordingUrl(
        sortOrder: String, filterStatus: List<String>, filterStartTime: Long, filterSeriesId: String, filterProgramType: String
    ) = replace(
        AvsReplaceParameters(
            mediaroom_recording_url, sortOrder = sortOrder, filterStatus = filterStatus,
            filterStartTime = if (filterStartTime > 0) filterStartTime else -1L, filterSeriesId = filterSeriesId,
            filterProgramType = filterProgramType
        )
    )

    /** Fills the path placeholders of p.url, then appends the set paging, sort and filter values. */
    private fun replace(p: AvsReplaceParameters): String {
        // isBlank is also true for a whitespace-only template, which gives the empty string as
        // well.
        if (p.url.isBlank()) return ""
        val path = p.url
            .replace("{contentType}", p.contentType)
            .replace("{contentId}", p.contentId)
            .replace("{assetId}", p.assetId)
            .replace("{deviceId}", p.deviceId)
            .replace("{deviceType}", p.deviceType)
            .replace("{seasonNumber}", p.seasonNumber.toString())
            .replace("{purchaseType}", p.purchaseType)
            .replace("{bookmarkSetId}", p.bookmarkSetId)
            .replace("{bookmarkId}", p.bookmarkId)
            .replace("{recordingType}", p.recordingType)
            .replace("{limit}", p.limit.toString())
            .replace("//", "/").replace(":/", "://")
            .trimEnd('/')
        // A list rather than a map keeps the pairs in the order of the add calls below, which is
        // the order they take in the URL.
        val query = mutableListOf<Pair<String, String>>()
        // Empty strings, including a list that joined to nothing, are skipped; any other text is
        // added as given, without encoding.
        fun add(name: String, value: String) { if (value.isNotEmpty()) query += name to value }
        // Paging starts at 0, so only -1 leaves it out; ids, times, years and levels count when positive.
        fun add(name: String, value: Long, unset: Long) { if (if (unset < 0) value > unset else value > 0) query += name to value.toString() }
        // Only null is skipped; false is sent as false.
        fun add(name: String, value: Boolean?) { if (value != null) query += name to value.toString() }
        // Each element goes through UriEncoder, but the commas between them do not.
        fun add(name: String, values: List<String>) = add(name, values.joinToString(",", transform = UriEncoder))
        // Paging uses -1 as unset, so 0 is sent: from 0 and to 19 give from=0&to=19, while from -1
        // adds nothing.
        add("from", p.from.toLong(), -1)
        add("to", p.to.toLong(), -1)
        add("maxResults", p.maxResults.toLong(), -1)
        // Only the query text and filter_title go through encode; the other single strings are
        // added unencoded.
        add("query", encode(p.query))
        add("orderBy", p.orderBy)
        add("searchOrder", p.searchOrder)
        add("sortOrder", p.sortOrder)
        // Channel types become strings through ChannelTypeToValue and are joined with commas,
        // without encoding.
        add("filter_withChannelTypes", p.filterWithChannelTypes.joinToString(",", transform = ChannelTypeToValue))
        add("filter_genres", p.filterGenres)
        // Times use 0 as unset, so only positive values are sent, and a negative time is dropped
        // just like 0.
        add("filter_airingTime", p.filterAiringTime, 0)
        add("filter_startTime", p.filterStartTime, 0)
        add("filter_endTime", p.filterEndTime, 0)
        add("filter_title", encode(p.filterTitle))
        add("filter_year", p.filterYear.toLong(), 0)
        add("filter_categoryId", p.filterCategoryId.toLong(), 0)
        add("filter_language", p.filterLanguage)
        add("filter_season", p.filterSeason.toLong(), 0)
        add("filter_callLetter", p.filterCallLetter)
        add("filter_contentTypes", p.filterContentTypes)
        add("filter_contentSubTypes", p.filterContentSubTypes)
        add("filter_regionId", p.filterRegionId.toLong(), 0)
        add("filter_parentId", p.filterParentId)
        add("filter_technicalPackages", p.filterTechnicalPackages)
        // Channel ids are joined as plain numbers, so the pair is left out only when the list is
        // empty.
        add("filter_channelIds", p.filterChannelIds.joinToString(","))
        add("filter_channelId", p.filterChannelId)
        add("filter_status", p.filterStatus)
        add("filter_seriesId", p.filterSeriesId)
        add("filter_programType", p.filterProgramType)
        add("filter_isAvailableOutOfHome", p.filterIsAvailableOutOfHome)
        add("filter_uaGroupType", p.filterUaGroupType)
        add("filter_isAdult", p.filterIsAdult)
        add("filter_isRecordingAvailableOutOfHome", p.filterIsRecordingAvailableOutOfHome)
        add("filter_isCatchUp", p.filterIsCatchUp)
        add("filter_isStartOver", p.filterIsStartOver)
        add("filter_uaId", p.filterUaId)
        add("filter_uaSeriesId", p.filterUaSeriesId)
        add("filter_recordId", p.filterRecordId)
        add("filter_recordingType", p.filterRecordingType)
        // A pcLevel of 0 is left out rather than sent as filter_pcLevel=0.
        add("filter_pcLevel", p.filterPcLevel.toLong(), 0)
        // Template parameters that a uri carries ("?{maxResults}", "{&filter_pcLevel}") take their value
        // in place, or are dropped when it is unset; the rest of the query is appended.
        val values = query.toMap()
        // Group 1 is the optional ? or & prefix and group 2 the name; a name with a value becomes
        // prefix, name, = and value, and any other becomes nothing. For movies?{from}{&to} with
        // from unset and to 19, the pass gives movies?&to=19, and turning ?& into ? gives
        // movies?to=19. For movies?{maxResults} with nothing set, the bare ? left at the end is
        // trimmed.
        val filled = Regex("\\{([?&]?)(\\w+)\\}").replace(path) { m ->
            values[m.groupValues[2]]?.let { m.groupValues[1] + m.groupValues[2] + "=" + it } ?: ""
        }.replace("?&", "?").trimEnd('?')
        // The check runs against path before filling, so a pair already written in place is not
        // appended a second time.
        val rest = query.filterNot { path.contains(Regex("\\{[?&]?" + it.first + "\\}")) }
        if (rest.isEmpty()) return filled
        // For filled movies?maxResults=20 and a leftover from=0, the result is
        // movies?maxResults=20&from=0; when filled has no ?, the first leftover pair starts the
        // query with ?.
        val separator = if (filled.contains('?')) "&" else "?"
        return filled + separator + rest.joinToString("&") { "${it.first}=${it.second}" }
    }

    /**
     * Used for the free text of query and filter_title; the UriEncoder result is turned into a
     * String.
     */
    private fun encode(text: String) = UriEncoder(text).toString()
}
