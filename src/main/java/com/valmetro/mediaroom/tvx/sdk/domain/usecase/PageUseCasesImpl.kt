/*
 * Builds page, detail, menu and search results for a media catalogue by calling the page and
 * content APIs and the page repository, then reshaping what comes back. getDetails is the main
 * path: it fetches the page for a container, and when that page holds a detail, on-demand or
 * showtimes layout it follows the linked URIs through getPage, search and user-data calls into one
 * ContainerDetails. getPage adds search filters to VOD tray URIs and assigns row types to the rows
 * of page URIs. The search methods fill a missing region from the config JSON and add active
 * package ids while panic mode is on. Two running flags wrap getDetails and getPage.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import androidx.annotation.WorkerThread
import com.valmetro.mediaroom.tvx.sdk.data.api.ContentApi
import com.valmetro.mediaroom.tvx.sdk.data.api.PageApi
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.TaskResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.TechnicalPackage
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.PageRepository
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.helper.MutableSingle
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.equalsOrContains
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.supervisorScope
import timber.log.Timber

/**
 * Takes the config JSON and user as MutableSingle holders and reads their value on every call, so
 * a later change to the user or config is picked up by the next request.
 */
open class PageUseCasesImpl internal constructor(
    private val configJson: MutableSingle<ConfigJson>,
    private val user: MutableSingle<User>,
    private val pageApi: PageApi,
    private val pageRepository: PageRepository,
    private val contentApi: ContentApi,
    private val panicModeUseCase: PanicModeUseCase,
    private val featureEnabler: FeatureEnabler
) : PageUseCases {
    /**
     * getDetails sets this flag at its start and clears it just before returning. isGetPageRunning
     * below does the same around getPage. An exception thrown in between leaves the flag set.
     */
    open val isGetContainerDetailsRunning = ApiCallRunning(5000L)
    open val isGetPageRunning             = ApiCallRunning()

    /**
     * The containers are fetched with the user's session cookie. When withContentUserData is true,
     * the same list is handed to getAndUpdateContentUserDataFor, which returns nothing, so its
     * updates reach the caller through the containers inside the returned result.
     */
    @WorkerThread
    override suspend fun getContentDetail(contentTypeOrUaType: String, contentIdOrUaId: String, seasonNumber: Int, withContentUserData: Boolean): TaskResult<List<Container>>{
        val result = contentApi.getContentDetail(
            contentType = contentTypeOrUaType,
            contentId = contentIdOrUaId,
            seasonNumber = seasonNumber,
            sessionCookie = user.value.tokens.sessionCookie(),
        )

        // Without user data, the raw API result is returned unchanged.
        if(!withContentUserData)return result

        Timber.d("getContentDetail() > getAndUpdateContentUserDataFor()")
        getAndUpdateContentUserDataFor(
            containers = result.value,
            getOnDemandIfUaCompatible = false
        )

        return result
    }

    /**
     * Fetches only the per-user data, such as bookmarks and entitlement, for a content or UA id.
     * getEpisodes and the watch-next lookup in getDetailsForUaAsset merge this data into
     * containers they already hold.
     */
    @WorkerThread
    override suspend fun getContentUserData(
        contentTypeOrUaType: String,
        contentIdOrUaId: String,
        seasonNumber: Int
    ): TaskResult<List<Container>> =
        contentApi.geContentUserData(
            contentType = contentTypeOrUaType,
            contentId = contentIdOrUaId,
            seasonNumber = seasonNumber,
            sessionCookie = user.value.tokens.sessionCookie()
        )

    /**
     * The details start as a copy of the container's own data. They are filled further only when
     * the fetched page turns out to be a detail page. In both cases they are stored back on the
     * container and returned.
     */
    @WorkerThread
    override suspend fun getDetails(forContainer: Container, withShowtimes: Boolean, withOnDemand: Boolean, withMoreLikeThis: Boolean): ContainerDetails {
        isGetContainerDetailsRunning.setRunning(value = true)
        Timber.d("getDetails() started")

        val contentId = forContainer.findContentId()
        val contentType = forContainer.findContentType()
        val uaId = forContainer.findUaid()
        val uaType = forContainer.findUaType()

        // UA ids are preferred only when both the id and the type are present. An id without a
        // type falls back to the content id and type.
        val isUaCompatible = uaId.isNotEmpty() && uaType.isNotEmpty()

        val firstActionUri = forContainer.getFirstAction().uri
        val containerDetails = ContainerDetails().apply { update(forContainer) }


        Timber.d("getPageDetails() :: firstActionUri: $firstActionUri")
        // The container's first action URI wins when it has one. Otherwise the detail page is
        // requested by UA id and type, for example uaType "MOVIE" with uaId "123", or by content
        // id and type when the UA pair is incomplete.
        val uriResult = when{
            firstActionUri.isEmpty() -> when {
                isUaCompatible -> getPageDetails(contentTypeOrUaType = uaType, contentIdOrUaId = uaId)
                else -> getPageDetails(contentTypeOrUaType = contentType, contentIdOrUaId = contentId)
            }

            else            -> getPage(firstActionUri)
        }

        // This layout check is case-sensitive. getDetailsForUaAsset later looks up
        // "content_detail" and "onDemand" ignoring case.
        val isContentDetailResponse = uriResult.value
            .firstOrNull { it.layout == "content_detail" || it.layout == "onDemand" || it.layout == "showtimes" } != null

        // Any other page leaves the details as the plain copy made above.
        when{
            isContentDetailResponse -> getDetailsForUaAsset(
                forContainer = forContainer,
                details = containerDetails,
                uriResult = uriResult,
                withShowtimes = withShowtimes,
                withOnDemand = withOnDemand,
                withMoreLikeThis = withMoreLikeThis
            )
        }

        // The flag is cleared before the details are written onto the container, so observers can
        // see "not running" a moment before forContainer holds the new details.
        isGetContainerDetailsRunning.setRunning(value = false)
        forContainer.updateDetails(newDetails = containerDetails)
        return containerDetails
    }

    /**
     * Fills the details in a fixed order: URI containers, then content, more-like-this, showtimes,
     * on-demand for movies and episodes, and finally seasons and watch-next for series. Later
     * steps read the URI containers and content stored by the earlier ones.
     */
    @WorkerThread
    private suspend fun getDetailsForUaAsset(forContainer: Container, details: ContainerDetails, uriResult: TaskResult<List<Container>>, withShowtimes: Boolean, withOnDemand: Boolean, withMoreLikeThis: Boolean) {
        val uaId = forContainer.findUaid()
        val uaType = forContainer.findUaType()
        // One page size of 4 is used both for the on-demand URI parameter and for the search
        // fallback.
        val maxResults = 4

        // The URI containers must be stored first, because the content, on-demand and
        // recommendation lookups below all search details.uriContainers.
        details.updateUriContainers(newUriContainers = uriResult.value, newUriContainerResponse = uriResult.response)

        // An empty string means no content_detail row exists. In that case the content is fetched
        // by UA type and id instead of through a page URI.
        val contentDetailsUri = details.uriContainers.firstOrNull { it.layout.equals("content_detail", ignoreCase = true) }?.retrieveItems?.uri ?: ""
        Timber.d("getDetailsForUaAsset() => getContentDetails() :: contentDetailsUri: $contentDetailsUri")
        val contentResult = when{
            else -> when {
                contentDetailsUri.isNotEmpty() -> getPage(contentDetailsUri)
                else -> getContentDetail(contentTypeOrUaType = uaType, contentIdOrUaId = uaId)
            }
        }
        // An empty result becomes a blank Container, so details.content is never null. Series
        // checks on it then simply fail.
        val content = contentResult.value.firstOrNull() ?: Container()
        details.updateContent(content, newContentResponse = contentResult.response)

        // Runs before the series block because handleMoreLikeThis can read details.content for a
        // genre, and updateContent has just set it.
        handleMoreLikeThis(withMoreLikeThis, details, forContainer)

        if(withShowtimes) {
            details.updateShowtimes(
                newShowtimes = getShowtimes(uaId).value
            )
        }

        when{
            (forContainer.isMovie() || forContainer.isEpisode()) && withOnDemand -> {
                // The on-demand URI comes from the onDemand layout row, matched ignoring case. An
                // empty string means there is no such row.
                val onDemandUri = details.uriContainers
                    .firstOrNull { it.layout.equals("onDemand", ignoreCase = true) }
                    ?.retrieveItems?.uri ?: ""
                val fixedOnDemandUri = onDemandUri
                    .let { uri ->
                        when {
                            uri.isEmpty() -> uri
                            // The page size is added only when the URI does not already set one.
                            // For example, "tray/x?a=1" becomes "tray/x?a=1&maxResults=4", while
                            // "tray/x?maxResults=8" is kept as it is.
                            !uri.contains("maxResults=", ignoreCase = true) -> "$uri&maxResults=$maxResults"
                            else -> uri
                        }
                    }
                Timber.d("getDetailsForUaAsset() => getOnDemand() :: onDemandUri: $onDemandUri, fixedOnDemandUri: $fixedOnDemandUri")

                // With no onDemand row, the on-demand items are searched by UA id instead. Both
                // paths merge in user data.
                val onDemandResult = when{
                    fixedOnDemandUri.isNotEmpty() -> getPage(fixedOnDemandUri, withContentUserData = true)
                    else                -> getOnDemand(uaId = uaId, total = maxResults, withContentUserData = true)
                }
                details.updateOnDemand(onDemandResult.value, onDemandResult.response)
            }
        }

        // A container counts as a series if either the container itself or its fetched content
        // reports one. This covers lists where only the content knows its type.
        if(forContainer.isSeries() || details.content.isSeries()){
            // Seasons are stored from newest to oldest. Seasons 1, 3 and 2 become 3, 2, 1, so the
            // first season used below is the highest-numbered one.
            details.updateSeasons(
                newSeasons = details.content.containers.sortedByDescending { it.metadata.season }
            )

            var watchNext: Container? = null

            // Guests get seasons but no watch-next, because the steps below need user data.
            if(!user.value.isLoggedIn()) return

            val seriesUaid = forContainer.findUaid()

            // "TVSHOW" user data for the series gives its bookmarks. An empty answer becomes a
            // blank Container with no bookmarks, which leads to the fallback path below.
            val seriesUserData = getContentUserData("TVSHOW", seriesUaid).value.firstOrNull() ?: Container()

            // A bookmarked episode is the first candidate for watchNext
            val lastWatchedEpisode = seriesUserData.findBookmarks().firstOrNull()
            // A bookmark with an empty uaId is ignored, so the next step falls back to the season
            // episodes.
            if (lastWatchedEpisode != null && lastWatchedEpisode.uaId.isNotEmpty()) {
                watchNext = getContentDetail(
                    contentTypeOrUaType = "TVSHOW",
                    contentIdOrUaId = lastWatchedEpisode.uaId,
                    withContentUserData = true
                ).value.firstOrNull()
            }

            // Without a bookmark, fall back to the first episode of the first season
            if (watchNext == null) {
                // No seasons and no usable bookmark means watchNext stays null, and the method
                // returns at the elvis line below.
                val firstSeason = details.seasons.firstOrNull()
                if (firstSeason != null) {
                    watchNext = getEpisodes(
                        season = firstSeason,
                        seriesUaId = forContainer.findUaSeriesId()
                    ).value.firstOrNull()
                }
            }

            // Returning here only skips the watch-next update. Seasons and the earlier details are
            // already stored.
            val watchNextItem = watchNext ?: return

            when{
                // An episode without a UA id cannot be searched for on-demand items, so it is
                // stored as it is.
                watchNextItem.findUaid().isEmpty() -> {
                    details.updateWatchNext(watchNextItem)
                }

                else -> {
                    // The watch-next episode gets its own first four on-demand entries with user
                    // data. This lets it be played without another details call.
                    val watchNextOnDemand = getOnDemand(uaId = watchNextItem.findUaid(), total = 4, withContentUserData = true)
                    watchNextItem.details.updateOnDemand(watchNextOnDemand.value, watchNextOnDemand.response)
                    details.updateWatchNext(watchNextItem)
                }
            }

        }
    }

    /**
     * Loads a season's episodes, either from its items URI or by UA series id and season number.
     * The response's first container is then replaced by its child list, and user data is merged
     * into each episode when the season number is positive.
     */
    @WorkerThread
    override suspend fun getEpisodes(season: Container, seriesUaId: String): TaskResult<List<Container>> {
        Timber.d("getEpisodes()")
        var seasonResult = when{
            season.retrieveItems.uri.isEmpty() -> {
                // An explicit seriesUaId wins. An empty one falls back to the id stored on the
                // season container.
                val uaId = seriesUaId.ifEmpty { season.findUaSeriesId() }
                getContentDetail(
                    contentTypeOrUaType = "SEASON",
                    contentIdOrUaId = uaId,
                    seasonNumber = season.metadata.season
                )
            }
            else                               -> getPage(season.retrieveItems.uri)
        }

        // The response wraps the season in a single container, so the episodes are that
        // container's children. A missing wrapper gives an empty list.
        seasonResult.value = seasonResult.value.firstOrNull()?.containers ?: emptyList()

        val seasonNumber = season.metadata.season
        // Season 0, a negative season number or no episodes skips the user-data call, and the
        // result is returned without it.
        if(seasonNumber <= 0 || seasonResult.value.isEmpty()) return seasonResult

        val userDataUaId = seriesUaId.ifEmpty { season.findUaSeriesId() }
        val episodesUserData = getContentUserData(contentTypeOrUaType = "SEASON", contentIdOrUaId = userDataUaId, seasonNumber = seasonNumber).value

        when{
            // When the user data is empty, the episodes are returned as fetched. Matching is by UA
            // id, and an episode without a match is left untouched.
            episodesUserData.isNotEmpty() -> {
                // Copy entitlement, ids, bookmarks and airing times from the matching user data episode
                seasonResult.value.forEach { episodeItem ->
                    episodesUserData.firstOrNull { userDataEp -> userDataEp.findUaid() == episodeItem.findUaid() }?.let { userDataItem ->
                        episodeItem.entitlement.updateHasTechPackage(userDataItem.entitlement.hasTechPackage)
                        // Entitlement and bookmarks are written both on the episode and on its
                        // nested details content, so list tiles and detail screens agree.
                        episodeItem.details.content.entitlement.updateHasTechPackage(userDataItem.entitlement.hasTechPackage)
                        episodeItem.metadata.updateContentId(userDataItem.findContentId())
                        episodeItem.metadata.updateContentType(userDataItem.findContentType())
                        episodeItem.metadata.updateBookmarks(userDataItem.findBookmarks())
                        episodeItem.details.content.metadata.updateBookmarks(userDataItem.findBookmarks())
                        episodeItem.metadata.updateAiringStartTime(userDataItem.metadata.airingStartTime)
                        episodeItem.metadata.updateAiringEndTime(userDataItem.metadata.airingEndTime)
                    }
                }
            }
        }

        return seasonResult
    }

    /**
     * Fetches the menu and tags each entry with a menu item type. The UI can then tell entries
     * apart by type instead of by translated labels.
     */
    @WorkerThread
    override suspend fun getMenu(): TaskResult<List<Container>> {
        val result = pageApi.getMenu(sessionCookie = user.value.tokens.sessionCookie())

        // The label falls back to the title when it is empty, so the text checks below still have
        // something to match.
        result.value.forEach {
            val mLabel = it.metadata.label.ifEmpty { it.metadata.title }
            val mMenuKey = it.metadata.menuKey

            // The first matching branch wins. An entry with menuKey "Live" but a label matching
            // "home" becomes MENU_ITEM_HOME. A label "My Favorites" with no key reaches the "fav"
            // branch and becomes MENU_ITEM_MY_FAVS.
            val contentType = when{
                "Home".equals(mMenuKey, ignoreCase = true) || mLabel.equalsOrContains("home", ignoreCase = true) || mLabel.equalsOrContains("accueil", ignoreCase = true) -> "MENU_ITEM_HOME"
                "VOD".equals(mMenuKey, ignoreCase = true) || mLabel.equalsOrContains("demand", ignoreCase = true) -> "MENU_ITEM_ON_DEMAND"
                "Live".equals(mMenuKey, ignoreCase = true) || mLabel.equalsOrContains("live", ignoreCase = true) -> "MENU_ITEM_LIVE"
                mLabel.equalsOrContains("content", ignoreCase = true) -> "MENU_ITEM_MY_CONTENT"
                mLabel.equalsOrContains("fav", ignoreCase = true) -> "MENU_ITEM_MY_FAVS"
                // The TV guide is recognised only by its custom target type, compared ignoring
                // case, after every label check has failed.
                it.metadata.customTargetType.equals("TV-GUIDE", ignoreCase = true) -> "MENU_ITEM_TV_GUIDE"
                else -> "MENU_ITEM"
            }
            // The type is written onto the container in place. The returned result holds the same
            // containers.
            it.updateContainerType(newContainerType = contentType)
        }

        return result
    }

    /**
     * A VOD search in the user's region. The upper index is capped at 99, so 150 becomes 99 and 10
     * stays 10.
     */
    @WorkerThread
    open suspend fun getMoreLikeThis(maxResults: Int, filterContentSubTypes: List<String>, filterGenres: List<String>): TaskResult<List<Container>> =
        searchVod(from = 0, to = if(maxResults >= 99) 99 else maxResults, filterContentSubTypes = filterContentSubTypes, filterGenres = filterGenres, filterRegionId = user.value.regionId)

    /**
     * Builds a similar-items list from the container's first genre and subtype, and drops the
     * container itself from the results.
     */
    private suspend fun getMoreLikeThisByGenre(forContainer: Container): List<Container> {
        // An explicit subtype wins. Otherwise series map to "SERIES", and everything else,
        // episodes included, maps to "MOVIE".
        val currentContentSubType = when{
            forContainer.findContentSubtype().isNotEmpty() -> forContainer.findContentSubtype()
            forContainer.isSeries() -> "SERIES"
            else -> "MOVIE"
        }

        // The genre is taken from the container's genre list, then its metadata genre, then the
        // same two fields on its fetched content. For example, an empty container genre with
        // content genres ["Comedy"] gives "Comedy".
        var currentGenre = forContainer.findGenres().firstOrNull() ?: forContainer.metadata.genre
        if(currentGenre.isEmpty()) {
            val content = forContainer.details.content
            currentGenre = content.findGenres().firstOrNull() ?: content.metadata.genre
        }

        // Without any genre there is nothing to search on, so no request is made.
        if(currentGenre.isEmpty()) return emptyList()

        return getMoreLikeThis(
            maxResults = 10,
            filterContentSubTypes = when{ currentContentSubType.isNotEmpty() -> listOf(currentContentSubType) else -> emptyList() },
            filterGenres = listOf(currentGenre)
        ).let {
            // Items are compared by content id, so the item being viewed does not show up among
            // its own recommendations.
            it.value = it.value.filter { item -> item.findContentId() != forContainer.findContentId() }
            it.value
        }
    }

    /**
     * Searches VOD entries linked to one UA id, from index 0 up to total. User data is optionally
     * merged into the same containers.
     */
    @WorkerThread
    override suspend fun getOnDemand(uaId: String, total: Int, withContentUserData: Boolean): TaskResult<List<Container>>{
        val result = searchVod(from = 0, to = total, filterUaId = uaId)

        if(!withContentUserData) return result

        Timber.d("getOnDemand() > getAndUpdateContentUserDataFor() :: uaId: $uaId")
        getAndUpdateContentUserDataFor(
            containers = result.value,
            getOnDemandIfUaCompatible = false
        )

        return result
    }

    /**
     * VOD search tray URIs get query filters appended before the repository call. Afterwards, the
     * rows of page URIs get row types, and PPV programs can be dropped from purchases.
     */
    @WorkerThread
    override suspend fun getPage(firstActionUriOrRetrieveItemsUri: String, withContentUserData: Boolean, filterByTechnicalPackageTypes: List<String>, filterGenres: List<String>, filterLanguage: Language?, from: Int, to: Int): TaskResult<List<Container>> {
        isGetPageRunning.setRunning(value = true)

        var cleanFirstActionUriOrRetrieveItemsUri = firstActionUriOrRetrieveItemsUri

        // Only VOD search trays are rewritten. Every other URI reaches the repository exactly as
        // passed.
        if(cleanFirstActionUriOrRetrieveItemsUri.contains("tray/search/vod", ignoreCase = true)) {
            val safeUserData = user.value

            // A package without an end date, or ending in the future, is active
            val isTechnicalPackageActive: TechnicalPackage.() -> Boolean = {
                if (packageEndDate.isEmpty()) true else {
                    try {
                        LocalDateTime.parse(packageEndDate, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).compareTo(
                            LocalDateTime.now()
                        ) > 0
                    } catch (e: Exception) {
                        false
                    }
                }
            }

            // The region filter is skipped for recommendation URIs and when the user has no
            // positive region id.
            val regionId = if(shouldAppendFilterRegionId(firstActionUriOrRetrieveItemsUri) && safeUserData.regionId > 0)
                "filter_regionId=" + safeUserData.regionId else ""

            // The requested package types only switch the package filter on. The ids sent are
            // those of every active package in the profile, joined by commas, and an empty join
            // adds no filter.
            val filterTechnicalPackages = when{
                filterByTechnicalPackageTypes.isNotEmpty() -> safeUserData.profile.profileData.packageList.filter(isTechnicalPackageActive).joinToString(",") { tp -> tp.packageId }
                    .let { ids -> if (ids.isNotEmpty()) "filter_technicalPackages=$ids" else "" }
                else -> ""
            }
                .let {
                    when {
                        // Package and region filters are joined with "&". If only one of them is
                        // set, it is used alone.
                        it.isNotEmpty() && regionId.isNotEmpty() -> "$it&$regionId"
                        it.isNotEmpty() && regionId.isEmpty()    -> it
                        else                                     -> regionId
                    }
                }

            // These locals shadow the filterGenres and filterLanguage parameters only inside this
            // block. The repository call below still gets the original lists.
            val filterGenres = when{
                filterGenres.isNotEmpty() -> "filter_genres=${filterGenres.joinToString(",")}"
                else -> ""
            }

            // A null language adds nothing to the URI.
            val filterLanguage = filterLanguage?.let { "filter_language=${it.value}" } ?: ""
            // Each filter adds "?" if the URI has no query yet, and "&" otherwise. For
            // "tray/search/vod?x=1" with region 12 and genre "Drama", the result is
            // "tray/search/vod?x=1&filter_regionId=12&filter_genres=Drama&sortOrder=asc&orderBy=title".
            cleanFirstActionUriOrRetrieveItemsUri = when{
                filterTechnicalPackages.isNotEmpty() -> "$cleanFirstActionUriOrRetrieveItemsUri${if (cleanFirstActionUriOrRetrieveItemsUri.contains("?")) "&" else "?"}$filterTechnicalPackages"
                else -> cleanFirstActionUriOrRetrieveItemsUri
            }
            cleanFirstActionUriOrRetrieveItemsUri = when{
                filterGenres.isNotEmpty() -> "$cleanFirstActionUriOrRetrieveItemsUri${if (cleanFirstActionUriOrRetrieveItemsUri.contains("?")) "&" else "?"}$filterGenres"
                else -> cleanFirstActionUriOrRetrieveItemsUri
            }
            cleanFirstActionUriOrRetrieveItemsUri = when{
                filterLanguage.isNotEmpty() -> "$cleanFirstActionUriOrRetrieveItemsUri${if (cleanFirstActionUriOrRetrieveItemsUri.contains("?")) "&" else "?"}$filterLanguage"
                else -> cleanFirstActionUriOrRetrieveItemsUri
            }


            // Ascending order by title is added only when the URI does not already name a
            // sortOrder or orderBy. These checks are case-sensitive.
            cleanFirstActionUriOrRetrieveItemsUri = when{
                !cleanFirstActionUriOrRetrieveItemsUri.contains("sortOrder") -> "$cleanFirstActionUriOrRetrieveItemsUri${if (cleanFirstActionUriOrRetrieveItemsUri.contains("?")) "&" else "?"}sortOrder=asc"
                else -> cleanFirstActionUriOrRetrieveItemsUri
            }

            cleanFirstActionUriOrRetrieveItemsUri = when{
                !cleanFirstActionUriOrRetrieveItemsUri.contains("orderBy") -> "$cleanFirstActionUriOrRetrieveItemsUri${if (cleanFirstActionUriOrRetrieveItemsUri.contains("?")) "&" else "?"}orderBy=title"
                else -> cleanFirstActionUriOrRetrieveItemsUri
            }
        }

        // The repository gets the rewritten URI together with the original filter arguments and
        // range.
        val result = pageRepository.getPage(
            firstActionUriOrRetrieveItemsUri = cleanFirstActionUriOrRetrieveItemsUri,
            withContentUserData = withContentUserData,
            filterByTechnicalPackageTypes = filterByTechnicalPackageTypes,
            filterGenres = filterGenres,
            filterLanguage = filterLanguage,
            from = from,
            to = to
        )

        // User data is merged before the row types are assigned and before PPV items are filtered
        // out.
        if(withContentUserData){
            Timber.d("getPage() > getAndUpdateContentUserDataFor() :: url: $cleanFirstActionUriOrRetrieveItemsUri")
            getAndUpdateContentUserDataFor(
                containers = result.value,
                getOnDemandIfUaCompatible = false
            )
        }

        // Rows of page URIs are typed by their own items URI, or by their first action's URI when
        // the items URI is empty.
        if(cleanFirstActionUriOrRetrieveItemsUri.contains("/page/", ignoreCase = true)){
            result.value.forEach { item ->
                val remapUri = when{
                    item.retrieveItems.uri.isNotEmpty() -> item.retrieveItems.uri
                    else -> item.actions.firstOrNull()?.uri ?: ""
                }

                // Branch order matters. A surfzone title or label wins over any URI, and a
                // favorites URI containing "LIVE" becomes the channels variant instead of
                // ROW_FAVORITES.
                val remapType = when{
                    item.title.equals("surfzone", ignoreCase = true) || item.metadata.label.equals("surfzone", ignoreCase = true) -> "ROW_SURFZONE"
                    remapUri.contains("tray/search/program", ignoreCase = true) -> "ROW_ON_AIR_NOW"
                    remapUri.contains("tray/user/favorites", ignoreCase = true) -> when{
                        remapUri.contains("LIVE", ignoreCase = true) -> "ROW_FAVORITES_CHANNELS"
                        else -> "ROW_FAVORITES"
                    }
                    remapUri.contains("tray/user/bookmarks", ignoreCase = true) -> "ROW_RESUME"
                    remapUri.contains("tray/user/purchases", ignoreCase = true) -> "ROW_PURCHASES"
                    remapUri.contains("tray/recommendation", ignoreCase = true) -> "ROW_RECOMMENDATION"
                    remapUri.contains("tray/user/recording", ignoreCase = true) -> "ROW_RECORDINGS"
                    else -> "ROW"
                }
                item.updateContainerType(remapType)
            }
        }

        // Pay-per-view events are hidden from purchases when the feature is off
        if(cleanFirstActionUriOrRetrieveItemsUri.contains("tray/user/purchases", ignoreCase = true) && !featureEnabler.payPerViewEnabled ){
            result.value = result.value.filter { !isPPVEvent(it) }
        }

        // Like the details flag, this is cleared only on a normal return.
        isGetPageRunning.setRunning(value = false)
        return result
    }

    /**
     * Fetches a detail page by content or UA id and type with the session cookie. getDetails uses
     * it when a container has no action URI.
     */
    open suspend fun getPageDetails(contentTypeOrUaType: String, contentIdOrUaId: String): TaskResult<List<Container>> =
        pageApi.getPageDetails(
            contentType = contentTypeOrUaType,
            contentId = contentIdOrUaId,
            sessionCookie = user.value.tokens.sessionCookie()
        )

    /**
     * The total argument does not reach the search. Showtimes come back sorted by airing start
     * time, earliest first.
     */
    @WorkerThread
    override suspend fun getShowtimes(uaId: String, total: Int): TaskResult<List<Container>> =
        searchProgram(filterRegionId = user.value.regionId, filterUaId = uaId).let {
            it.value = it.value.sortedBy { it.metadata.airingStartTime }
            it
        }

    /**
     * Package ids are sent only while panic mode is on, and then only for packages that are still
     * active. Outside panic mode, the searches get an empty list.
     */
    private fun getTechnicalPackagesIds(): List<String> = when{
        panicModeUseCase.panicModeObservable.value -> user.value.profile.profileData.packageList
            .filter { it.packageEndDate.isEmpty() || try { LocalDateTime.parse(it.packageEndDate, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")).compareTo(LocalDateTime.now()) > 0 } catch (e: Exception) { false } }
            .map { it.packageId }
        else -> emptyList()
    }

    /**
     * Prefers the recommendation row of the detail page and falls back to a genre search. It does
     * nothing when more-like-this is not requested.
     */
    private suspend fun handleMoreLikeThis(withMoreLikeThis: Boolean, details: ContainerDetails, forContainer: Container) {
        if(!withMoreLikeThis) return

        Timber.d("getDetailsForUaAsset() => getMoreLikeThis()")
        val moreLikeThisUri = details.uriContainers.firstOrNull { it.containerType.equals("ROW_RECOMMENDATION", ignoreCase = true) }

        details.updateMoreLikeThis(
            newMoreLikeThis = when{
                // The genre search is used when recommendations are switched off, when no
                // ROW_RECOMMENDATION row exists, or when that row has no items URI. getPage
                // assigns that type to page rows whose URI contains tray/recommendation.
                !featureEnabler.recoMoreLikeThisEnabled || moreLikeThisUri == null || moreLikeThisUri.retrieveItems.uri.isEmpty() ->
                    getMoreLikeThisByGenre(forContainer)

                else -> {
                    // The first ten recommendation items are tried. An empty answer also falls
                    // back to the genre search.
                    var containers = getPage(moreLikeThisUri.retrieveItems.uri, from = 0, to = 10).value
                    if(containers.isEmpty())containers = getMoreLikeThisByGenre(forContainer)
                    containers
                }
            }
        )
    }

    /**
     * Any container with content type "PROGRAM" counts as a PPV event here.
     */
    private fun isPPVEvent(container: Container): Boolean = container.findContentType() == "PROGRAM"
    /**
     * Recommendation URIs are never given a region filter.
     */
    private fun shouldAppendFilterRegionId(uri: String): Boolean = !uri.contains("tray/recommendation", ignoreCase = true)

    /**
     * The master-account override to 0 applies only outside panic mode. In panic mode, even a
     * master account gets its parentalPinLevel.
     */
    override fun getPcLevel(): Int =
        if(panicModeUseCase.panicModeObservable.value) user.value.parentalPinLevel else if(user.value.profile.profileData.isMasterAccount()) 0 else user.value.parentalPinLevel

    /**
     * The upper index doubles as maxResults, and a region id of 0 or less is replaced by the
     * config default. Package ids come from getTechnicalPackagesIds, not from
     * filterByTechnicalPackageType.
     */
    @WorkerThread
    override suspend fun search(from: Int, to: Int, query: String, orderBy: String, searchOrder: String, sortOrder: String, filterContentTypes: List<String>, filterContentSubTypes: List<String>, filterTitle: String, filterYear: Int, filterCategoryId: Int, filterLanguage: String, filterGenres: List<String>, filterSeason: Int, filterRegionId: Int, filterParentId: String, filterByTechnicalPackageType: String, filterIsAvailableOutOfHome: Boolean?, filterUaGroupType: String, filterPcLevel: Int): TaskResult<List<Container>> =
        pageApi.search(
            from = from,
            to = to,
            maxResults = to,
            sessionCookie = user.value.tokens.sessionCookie(),
            query = query,
            orderBy = orderBy,
            searchOrder = searchOrder,
            sortOrder = sortOrder,
            filterContentTypes = filterContentTypes,
            filterContentSubTypes = filterContentSubTypes,
            filterTitle = filterTitle,
            filterYear = filterYear,
            filterCategoryId = filterCategoryId,
            filterLanguage = filterLanguage,
            filterGenres = filterGenres,
            filterSeason = filterSeason,
            filterRegionId = if (filterRegionId > 0) filterRegionId else configJson.value.api.avs.default_region_id,
            filterParentId = filterParentId,
            filterTechnicalPackages = getTechnicalPackagesIds(),
            filterIsAvailableOutOfHome = filterIsAvailableOutOfHome,
            filterUaGroupType = filterUaGroupType,
            filterPcLevel = filterPcLevel
        )

    /**
     * Program search with the same region fallback and panic-mode package ids as search and
     * searchVod.
     */
    @WorkerThread
    override suspend fun searchProgram(from: Int, to: Int, maxResults: Int, query: String, orderBy: String, sortOrder: String, filterAiringTimeMills: Long, filterStartTimeMills: Long, filterEndTimeMills: Long, filterChannelIds: List<Int>, filterIsCatchUp: Boolean?, filterIsStartOver: Boolean?, filterRegionId: Int, filterUaId: String, filterPcLevel: Int): TaskResult<List<Container>> =
        pageApi.searchProgram(
            from = from,
            to = to,
            maxResults = maxResults,
            sessionCookie = user.value.tokens.sessionCookie(),
            query = query,
            orderBy = orderBy,
            sortOrder = sortOrder,
            filterAiringTimeMills = filterAiringTimeMills,
            filterStartTimeMills = filterStartTimeMills,
            filterEndTimeMills = filterEndTimeMills,
            filterChannelIds = filterChannelIds,
            filterIsCatchUp = filterIsCatchUp,
            filterIsStartOver = filterIsStartOver,
            filterRegionId = if (filterRegionId > 0) filterRegionId else configJson.value.api.avs.default_region_id,
            filterUaId = filterUaId,
            filterPcLevel = filterPcLevel,
            filterTechnicalPackages = getTechnicalPackagesIds(),
        )

    /**
     * VOD search used by getOnDemand and getMoreLikeThis. Here maxResults is passed through as
     * given, unlike in search.
     */
    @WorkerThread
    override suspend fun searchVod(from: Int, to: Int, maxResults: Int, query: String, orderBy: String, searchOrder: String, sortOrder: String, filterContentTypes: List<String>, filterContentSubTypes: List<String>, filterTitle: String, filterYear: Int, filterCategoryId: Int, filterLanguage: String, filterGenres: List<String>, filterSeason: Int, filterRegionId: Int, filterParentId: String, filterByTechnicalPackageType: String, filterIsAvailableOutOfHome: Boolean?, filterUaId: String, filterPcLevel: Int): TaskResult<List<Container>> =
        pageApi.searchVod(
            from = from,
            to = to,
            maxResults = maxResults,
            sessionCookie = user.value.tokens.sessionCookie(),
            query = query,
            orderBy = orderBy,
            searchOrder = searchOrder,
            sortOrder = sortOrder,
            filterContentTypes = filterContentTypes,
            filterContentSubTypes = filterContentSubTypes,
            filterTitle = filterTitle,
            filterYear = filterYear,
            filterCategoryId = filterCategoryId,
            filterLanguage = filterLanguage,
            filterGenres = filterGenres,
            filterSeason = filterSeason,
            filterRegionId = if (filterRegionId > 0) filterRegionId else configJson.value.api.avs.default_region_id,
            filterParentId = filterParentId,
            filterTechnicalPackages = getTechnicalPackagesIds(),
            filterIsAvailableOutOfHome = filterIsAvailableOutOfHome,
            filterUaId = filterUaId,
            filterPcLevel = filterPcLevel
        )

    /**
     * Runs the three-argument overload with this instance as impl, inside a supervisorScope. A
     * child coroutine that fails there does not cancel its siblings, though the failure is still
     * rethrown to this caller unless it is handled inside.
     */
    @WorkerThread
    private suspend fun getAndUpdateContentUserDataFor(containers: List<Container>, getOnDemandIfUaCompatible: Boolean) {
        supervisorScope {
            getAndUpdateContentUserDataFor(
                containers = containers,
                getOnDemandIfUaCompatible = getOnDemandIfUaCompatible,
                impl = this@PageUseCasesImpl
            )
        }
    }

    // Pages hold no foreground work; they are fetched when a screen asks for them.
    override suspend fun onAppForeground() {}

    companion object
}
