/*
 * Drives one home page: it fetches the trays (swim lanes) for pageActionUri, maps them into
 * HomeFeedItem rows published on homeUiItems, and sends item clicks through vmEvents. Construction
 * starts collectors on favourites, favourite channels, bookmarks, purchases, recordings, EPG
 * snapshots and a per-minute tick. When one of those changes, only the affected tray is refetched
 * and then the whole page is remapped. The row references those refreshes need are captured by
 * handleSwimLaneType during mapping, so they stay null until a fetched page has been mapped once.
 * On-now and program-search trays are registered with LiveUpdateStrategy during mapping and
 * refreshed on each minute tick while the app is in the foreground.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.AnalyticsUtils
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.core.utils.DateUtil
import com.valmetro.mediaroom.tvx.core.utils.isToday
import com.valmetro.mediaroom.tvx.core.utils.isTomorrow
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.getDelta
import com.valmetro.mediaroom.tvx.sdk.data.entity.TimeInfo
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getDateFormattedMMMddYYYY
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getTimeFormatted
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.formattedExpiryDate
import com.valmetro.mediaroom.tvx.shared.recordings.getEpisodeTitleWithSeasonAndEpisodeNumber
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.EpisodeRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.CpvrRecordingMapper
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingMapper
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.home.domain.HomeRepository
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeFavouriteRowItem
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeFeedItem
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomePostersItem
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeRecentRowItem
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeRecommendationRowItem
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeSwimLaneRowItem
import com.valmetro.mediaroom.tvx.ui.main.home.model.SwimLaneRow
import timber.log.Timber
import java.time.DayOfWeek
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * pageActionUri names the page whose trays are fetched and is also the key handed to
 * LiveUpdateStrategy.runUpdateIfNeeded; userProfileRepository is only passed on to the
 * SwimLanesViewModel base.
 */
class HomeViewModel(
    private val pageActionUri: String,
    private val repository: HomeRepository,
    private val recordingsRepository: RecordingsRepository,
    private val sdkCache: SdkCache,
    private val channels: ChannelsRepository,
    private val featureEnabler: FeatureEnabler,
    private val strings: StringsDelegate,
    private val everyMinute: StateFlow<TimeInfo?>,
    userProfileRepository: UserProfileRepository,
    private val epgRepository: EpgRepository,
    private val applicationContext: Context,
    private val appForegroundState : StateFlow<Boolean>,
) : SwimLanesViewModel(userProfileRepository) {

    /**
     * The row references here point at SwimLaneRow objects inside pageContent and are assigned by
     * handleSwimLaneType; while one is null, its matching change handler does nothing.
     */
    internal var favoriteChannelRowContainer: SwimLaneRow? = null
    /**
     * Cancelled and replaced by every updateUi call, so only the latest mapping can publish.
     */
    private var updateSwimlaneUiJob: Job? = null
    private var favoriteRowContainer: SwimLaneRow? = null
    /**
     * Keeps fetchPageContent from starting a second page fetch while one is still active.
     */
    private var fetchContentJob: Job? = null
    private var purchasesRowContainer: SwimLaneRow? = null
    private var recentRecordingsRowContainer: SwimLaneRow? = null
    private var resumeRowContainer: SwimLaneRow? = null

    /**
     * Capacity -1 is Channel.CONFLATED, so an event not yet collected is replaced by a newer one
     * and a slow collector sees only the last click.
     */
    private val _vmEvents = Channel<HomeVmEvent>(-1)
    val vmEvents: Flow<HomeVmEvent> = _vmEvents.receiveAsFlow()

    /**
     * Replaced as a whole by fetchPageContent; updateSwimLane mutates single rows' contentItems in
     * place, and updateUi then remaps the list.
     */
    private var pageContent: List<SwimLaneRow> = emptyList()

    private val _homeUiItems: MutableStateFlow<List<HomeFeedItem>> = MutableStateFlow(emptyList())
    val homeUiItems = _homeUiItems.asStateFlow()

    /**
     * Holds the on-now and program-search rows registered during mapping and runs their periodic
     * refresh.
     */
    private val liveTraysUpdate = LiveUpdateStrategy()

    private fun isAppInForeground() = appForegroundState.value

    private var everyMinuteJob: Job? = null

    init {
        // Each collector runs for the ViewModel's lifetime and simply calls a handler that returns
        // early when its row has not been captured yet.
        viewModelScope.launch {
            sdkCache.userFavorites.collect { onCurrentUserFavoritesChanged() }
        }

        viewModelScope.launch {
            channels.userFavoritesChannels.collect { onCurrentUserFavoritesChannelsChanged() }
        }

        viewModelScope.launch {
            sdkCache.bookmarkAdded.collect { onBookmarkAdded() }
        }

        viewModelScope.launch {
            sdkCache.userPurchases.collect { updatePurchaseRow() }
        }

        viewModelScope.launch {
            recordingsRepository.recentRecordingChangeEvent.collect { updateRecentRecordingsRow() }
        }

        viewModelScope.launch {
            // EPG changes only re-render the existing rows; no tray is refetched.
            epgRepository.currentEpgSnapshot.collect(EpgSnapshotCollector(this@HomeViewModel))
        }

        everyMinuteJob?.cancel()
        // collectLatest cancels a live refresh still running when the next minute tick arrives, so
        // two refreshes never overlap.
        everyMinuteJob = viewModelScope.launch {
            everyMinute.collectLatest {
                // Ticks arriving before the first page has been fetched, or while the app is in
                // the background, are ignored.
                if (isAppInForeground() && pageContent.isNotEmpty()) {
                    // Check for Live trays to update
                    liveTraysRefresh()
                }
            }
        }
    }

    fun isAuthorizedUser(): Boolean = sdkCache.user.value.isLoggedIn()

    /**
     * Refetches the resume tray through updateSwimLane, then remaps the page; the four handlers
     * below follow the same pattern, each for its own captured row.
     */
    internal suspend fun onBookmarkAdded() {
        resumeRowContainer?.let { row ->
            updateSwimLane(row.actionUri, row.swimLaneContainer.containerType)
            updateUi()
        }
    }

    internal suspend fun onCurrentUserFavoritesChanged() {
        favoriteRowContainer?.let { row ->
            updateSwimLane(row.actionUri, row.swimLaneContainer.containerType)
            updateUi()
        }
    }

    internal suspend fun onCurrentUserFavoritesChannelsChanged() {
        favoriteChannelRowContainer?.let { row ->
            updateSwimLane(row.actionUri, row.swimLaneContainer.containerType)
            updateUi()
        }
    }

    internal suspend fun updateRecentRecordingsRow() {
        recentRecordingsRowContainer?.let { row ->
            updateSwimLane(row.actionUri, row.swimLaneContainer.containerType)
            updateUi()
        }
    }

    internal suspend fun updatePurchaseRow() {
        purchasesRowContainer?.let { row ->
            updateSwimLane(row.actionUri, row.swimLaneContainer.containerType)
            updateUi()
        }
    }

    // Reloads one tray in place; falls back to a full page fetch when the tray is not on the page
    internal suspend fun updateSwimLane(uri: String, containerType: String) {
        // The tray is fetched before the row lookup, so when no row matches, this result is
        // dropped and a full page fetch is started instead.
        val contentItems = repository.fetchSwimLaneContent(uri, containerType)
        // The URI match ignores case, and the first matching row receives the new items.
        pageContent.firstOrNull { it.actionUri.equals(uri, ignoreCase = true) }?.let {
            it.contentItems = contentItems
        } ?: fetchPageContent()
    }

    private fun emitEvent(event: HomeVmEvent) {
        // The channel is conflated and never closed in this class, so the trySend result is not
        // checked.
        _vmEvents.trySend(event)
    }

    /**
     * Starts a fetch now and, when that fetch job finishes or is cancelled, launches a second
     * fetch 500 ms later; if a fetch was already running, the immediate call is skipped and the
     * hook attaches to the running job.
     */
    fun refreshHubsAndTrays() {
        fetchPageContent()
        fetchContentJob?.invokeOnCompletion {
            viewModelScope.launch {
                delay(500)
                fetchPageContent()
            } }
    }

    internal suspend fun liveTraysRefresh() {
        // Without foreground state or network, nothing is fetched and the trays keep their current
        // items.
        if (isAppInForeground() && DeviceHelper.hasNetwork(applicationContext)) {
            // supervisorScope lets runUpdates start per-row work in this scope without one failed
            // child cancelling its siblings; exceptions reaching the try block are logged to
            // Timber and New Relic instead of ending the minute collector.
            supervisorScope {
                try {
                    val traysUpdated = liveTraysUpdate.runUpdates(this) { row -> TraysUpdatedHandler(this@HomeViewModel)(row) }
                    // The page is remapped only when runUpdates reports that at least one tray
                    // changed.
                    if (traysUpdated) {
                        updateUi()
                    }
                } catch (exception: Exception) {
                    Timber.e("updateSwimLane() failure ${exception.message}")
                    AnalyticsUtils.newRelicGeneralError("HomeViewModel updateSwimLane() failure: ${exception.message}")
                }
            }
        }
    }

    /**
     * Runs for every row on every mapping, so the captured references follow the latest
     * pageContent and the live rows are registered again each time; containerTypes not listed stay
     * untracked.
     */
    private fun handleSwimLaneType(swimLane: SwimLaneRow) {
        when (swimLane.swimLaneContainer.containerType) {
            ROW_FAVORITES_CHANNELS -> favoriteChannelRowContainer = swimLane
            ROW_ON_AIR_NOW, ROW_SEARCH_PROGRAM ->  scheduleUiUpdateOfOnNowAndLiveFeeds(swimLane)
            ROW_RECORDINGS -> recentRecordingsRowContainer = swimLane
            ROW_PURCHASES -> purchasesRowContainer = swimLane
            ROW_FAVORITES -> favoriteRowContainer = swimLane
            ROW_RESUME -> resumeRowContainer = swimLane
        }
    }

    private fun scheduleUiUpdateOfOnNowAndLiveFeeds(row: SwimLaneRow) {
        liveTraysUpdate.addUpdate(row)
    }

    /**
     * The billboard items sent with the analytics event are the contents of the first carousel
     * row.
     */
    fun sendPageSelectedAnalytics(title: String) {
        AnalyticsUtils.homeTabChanged(title, findBillboardItems())
    }

    private fun fetchPageContent() {
        // A fetch already in progress makes this call a no-op instead of queueing another.
        if (fetchContentJob?.isActive == true) {
            return
        }
        fetchContentJob = viewModelScope.launch {
            // The fetch and the first mapping run inside the strategy's block, keyed by this
            // page's URI.
            liveTraysUpdate.runUpdateIfNeeded(pageActionUri) {
                // Each (lane, items) pair becomes a SwimLaneRow whose title is the lane's metadata
                // label.
                pageContent = repository.fetchPageContent(pageActionUri)
                    .map { (lane, items) -> SwimLaneRow(lane, lane.metadata.label, items) }
                updateUi()
            }
        }
    }

    internal fun updateUi() {
        // Cancelling the previous job stops an unfinished mapping, so an older list cannot
        // overwrite a newer one.
        updateSwimlaneUiJob?.cancel()
        updateSwimlaneUiJob = viewModelScope.launch {
            _homeUiItems.update {
                mapUiItems(pageContent)
            }
        }
    }

    /**
     * mapNotNull drops rows that map to null, such as empty trays or a hidden favourite-channels
     * row, so they never reach the feed.
     */
    private suspend fun mapUiItems(swimLanes: List<SwimLaneRow>): List<HomeFeedItem> =
        swimLanes.mapNotNull { swimLaneRow ->
            handleSwimLaneType(swimLaneRow)
            // The layout is compared case-sensitively here; a carousel row becomes a poster item,
            // or nothing when it has no items.
            if (swimLaneRow.swimLaneContainer.layout == LAYOUT_CAROUSEL)
                addCarouselItem(swimLaneRow)
            else
                addHomeSwimLaneRowItem(swimLaneRow)
        }

    private fun addCarouselItem(swimLane: SwimLaneRow): HomePostersItem? =
        swimLane.contentItems.takeIf { it.isNotEmpty() }?.let {
            HomePostersItem(it)
        }

    private suspend fun addHomeSwimLaneRowItem(swimLane: SwimLaneRow): HomeFeedItem? {
        val uri = swimLane.swimLaneContainer.retrieveItems.uri
        // This check runs before the empty-list check because the favourite-channels row takes its
        // programs from the EPG rather than from contentItems.
        if (uri.contains("TRAY/USER/FAVORITES?filter_contentType=LIVE")) {
            // Favourite channels row is only shown to logged-in users with the feature enabled
            return if (sdkCache.user.value.isLoggedIn() && featureEnabler.favouriteChannelsEnabled) {
                addFavouriteRowItem(swimLane)
            } else {
                null
            }
        }

        val listOfItems =
            if (swimLane.swimLaneContainer.containerType == ROW_RESUME && !featureEnabler.recordingsEnabled) {
                //Remove recordings from resume swimlane if not available for account type
                swimLane.contentItems.filter { container -> container.findContentType() != CONTENT_TYPE_RECORDING }
            } else {
                swimLane.contentItems
            }

        if (listOfItems.isEmpty()) {
            // Don't display trays with no items on home screen UI
            return null
        }

        // Only recordings and trending recommendations get their own item mapping; every other
        // containerType, including unknown ones, uses the generic row item.
        return when (swimLane.swimLaneContainer.containerType) {
            ROW_FAVORITES -> mapHomeSwimLaneRowItem(swimLane, listOfItems)
            ROW_FAVORITES_CHANNELS -> mapHomeSwimLaneRowItem(swimLane, listOfItems)
            ROW_ON_AIR_NOW -> mapHomeSwimLaneRowItem(swimLane, listOfItems)
            ROW_PURCHASES -> mapHomeSwimLaneRowItem(swimLane, listOfItems)
            // Uses swimLane.contentItems directly, not the resume-filtered list.
            ROW_RECORDINGS -> mapRecentRecording(swimLane)
            ROW_RECOMMENDATION ->
                if (swimLane.swimLaneContainer.retrieveItems.uri.contains("/TRAY/RECOMMENDATION/TRENDING"))
                    mapTrendingRowItem(swimLane)
                else
                    mapHomeSwimLaneRowItem(swimLane, listOfItems)
            ROW_RESUME -> mapHomeSwimLaneRowItem(swimLane, listOfItems)
            ROW_SEARCH_PROGRAM -> mapHomeSwimLaneRowItem(swimLane, listOfItems)
            else -> mapHomeSwimLaneRowItem(swimLane, listOfItems)
        }
    }

    private suspend fun addFavouriteRowItem(swimLane: SwimLaneRow): HomeFavouriteRowItem {
        // Only channels present in the current and next EPG periods can contribute; with an empty
        // EPG the row is still returned, with no programs and no channels.
        val channelsAndPrograms = epgRepository.currentAndNextEpgPeriods.channelsAndPrograms
        var listOfFavoriteChannelPrograms = emptyList<Container>()
        var airingNowFavoriteChannels = emptySet<Container>()
        if (channelsAndPrograms.isNotEmpty()) {
            val favoriteChannels = mutableListOf<Container>()
            // For example, favourites {A, B, C} and EPG keys {B, C, D} give {B, C}; each is
            // searched at the truncated current UTC time, and all results are merged and ordered
            // by airing start.
            airingNowFavoriteChannels =
                channels.userFavoritesChannels.value.toSet().intersect(channelsAndPrograms.keys)
            airingNowFavoriteChannels.forEach { channel ->
                favoriteChannels.addAll(
                    epgRepository.searchProgram(
                        DateUtil.truncatedUtcTimeInMs(),
                        listOf(channel.findChannelId())
                    )
                )
            }
            listOfFavoriteChannelPrograms =
                favoriteChannels.sortedBy { it.airingStartTimeMills }
        }

        val title = swimLane.title
        val containerType = swimLane.swimLaneContainer.containerType
        val targetPlay = swimLane.swimLaneContainer.isTargetPlay()
        val listOfItems = listOfFavoriteChannelPrograms
        // The action is built from the tray's own contentItems, not from the EPG programs shown.
        val containerAction = getAction(swimLane.swimLaneContainer, swimLane.contentItems)

        return HomeFavouriteRowItem(
            title,
            containerType,
            listOfItems,
            targetPlay,
            airingNowFavoriteChannels,
            containerAction,
        )
    }

    private fun mapHomeSwimLaneRowItem(
        swimLane: SwimLaneRow,
        listOfItems: List<Container>,
    ): HomeSwimLaneRowItem {
        return HomeSwimLaneRowItem(
            title = swimLane.title,
            containerType = swimLane.swimLaneContainer.containerType,
            isPlayable = swimLane.swimLaneContainer.isTargetPlay(),
            contentItems = listOfItems,
            action = getAction(swimLane.swimLaneContainer, listOfItems),
        )
    }

    /**
     * Each container is first mapped to a recording model so episodes and single recordings can be
     * told apart.
     */
    private fun mapRecentRecording(swimLane: SwimLaneRow): HomeRecentRowItem {
        val recentRecordingList = swimLane.contentItems.map { container ->
            val recording = CpvrRecordingMapper.mapSingleRecording(container)
            mapRecentRecordingItem(container, recording is EpisodeRecording, recording)
        }
        return HomeRecentRowItem(
            title = swimLane.title,
            containerType = swimLane.swimLaneContainer.containerType,
            contentItems = recentRecordingList,
            enableTitleNavAction = true,
            action = getAction(swimLane.swimLaneContainer, swimLane.contentItems),
        )
    }

    private fun mapRecentRecordingItem(
        container: Container,
        isEpisode: Boolean,
        recording: SingleRecording,
    ): ValmetroListViewItem.RecentRecordingItem {
        // Episodes get the season-and-episode title and a subtitle, and single recordings get a
        // recording date instead. Images prefer the 16x9 asset at width 256 and fall back to the
        // generic one when that is empty. The expiry warning appears only for episodes with cloud
        // PVR enabled and uses the user's keep-days value.
        return ValmetroListViewItem.RecentRecordingItem(
            id = container.id,
            title = if (isEpisode) (recording as? EpisodeRecording)?.let { it.getEpisodeTitleWithSeasonAndEpisodeNumber() } ?: recording.title else recording.title,
            subTitle = if (isEpisode) recording.subTitle else "",
            imageUrl = container.imageUrl(ASSET_TYPE_16X9, 256).ifEmpty { container.imageUrl(
                ASSET_TYPE_GENERIC, 256) },
            status = RecordingMapper.findStatus(container),
            recordingDate = if (!isEpisode) DateUtil.getLocalDateTime(container.metadata.recordingStartTime).getDateFormattedMMMddYYYY() else "",
            expiryWarning = if (isEpisode && featureEnabler.cloudPvrEnabled) {
                recording.formattedExpiryDate(strings, sdkCache.user.value.cpvrKeepDays)
            } else {
                ""
            },
        ) {
            // A click sends PlayRecording with the original container.
            emitEvent(HomeVmEvent.PlayRecording(container))
        }
    }

    private fun mapTrendingRowItem(swimLane: SwimLaneRow): HomeRecommendationRowItem {

        val recommendationItems = swimLane.contentItems.map { container ->
            val subtitle = if (container.isLiveNow()) {
                strings.getString("on_now")
            } else {
                getProgramAiringTimeString(container.airingStartTimeMills)
            }
            val channelImageUrl =
                channels.userChannels.firstOrNull { container.findChannelId() == it.findChannelId() }
            val duration = TimeUnit.MILLISECONDS.toSeconds(container.getDelta().duration)
            val win = container.getCurrentProgress()
            val assetDerivedDuration = container.metadata.duration
            // For example, a delta of 1,800,000 ms gives 1800 s; with a metadata duration of 3600
            // that lies in 1 until 3600, so progress is (1800, win). A delta of 0, or one of at
            // least 3600 s, falls back to (3600, win).
            val playHeadRange = if ((duration in 1 until assetDerivedDuration)) Pair(duration.toInt(), win) else Pair(assetDerivedDuration, win)
            ValmetroListViewItem.RecommendationRowItem(
                id = container.id,
                title = container.findTitle(),
                subTitle = subtitle,
                imageUrl = container.imageUrl(ASSET_TYPE_16X9, 256).ifEmpty { container.imageUrl(ASSET_TYPE_GENERIC, 256) },
                channelImageUrl = channelImageUrl?.imageUrl(ASSET_TYPE_CHANNEL) ?: "",
                progress = playHeadRange,
                isPlayable = container.isLiveNow(),
            ) {
                 // A click sends SelectLiveProgram with the container, whether or not the program
                 // is live.
                 emitEvent(HomeVmEvent.SelectLiveProgram(container))
            }
        }

        // The row's action is an empty lambda, so the trending row header does nothing.
        return HomeRecommendationRowItem(
            title = swimLane.title,
            containerType = swimLane.swimLaneContainer.containerType,
            isPlayable = swimLane.swimLaneContainer.isTargetPlay(),
            contentItems = recommendationItems,
            action = {},
        )
    }

    private fun findBillboardItems(): List<Container> {
        // The layout is matched ignoring case; a page with no carousel row yields an empty list.
        return pageContent.firstOrNull { it.swimLaneContainer.layout.equals(LAYOUT_CAROUSEL, ignoreCase = true) }
                ?.contentItems ?: emptyList()
    }

    private fun getProgramAiringTimeString(airingTime: Long): String {
        val dateTime = DateUtil.getLocalDateTime(airingTime)
        // Today and tomorrow take precedence; any other date uses its localized weekday name,
        // whether it is in the past or the future.
        var str = when {
            dateTime.isToday() -> strings.getString(STR_TODAY)
            dateTime.isTomorrow() -> strings.getString(STR_TOMORROW)
            else -> {
                when (dateTime.dayOfWeek) {
                    DayOfWeek.MONDAY -> strings.getString(STR_MONDAY)
                    DayOfWeek.TUESDAY -> strings.getString(STR_TUESDAY)
                    DayOfWeek.WEDNESDAY -> strings.getString(STR_WEDNESDAY)
                    DayOfWeek.THURSDAY -> strings.getString(STR_THURSDAY)
                    DayOfWeek.FRIDAY -> strings.getString(STR_FRIDAY)
                    DayOfWeek.SATURDAY -> strings.getString(STR_SATURDAY)
                    DayOfWeek.SUNDAY -> strings.getString(STR_SUNDAY)
                    else -> ""
                }
            }
        }
        // For example, a program next Friday becomes the Friday string, then the "at" string, then
        // the formatted time, separated by spaces.
        str += " " + strings.getString(STR_AT) + " "

        // Users whose language setting is French get Canada French time formatting; everyone else
        // gets the device default locale.
        val locale =
            if (sdkCache.user.value.settings.language.isFrench())
                Locale.CANADA_FRENCH
            else
                Locale.getDefault()

        return str + dateTime.getTimeFormatted(locale)
    }

    companion object {
        /**
         * Asset type names passed to Container.imageUrl.
         */
        private const val ASSET_TYPE_16X9 = "16x9"
        private const val ASSET_TYPE_GENERIC = "GENERIC"
        private const val ASSET_TYPE_CHANNEL = "CHANNEL"

        private const val LAYOUT_CAROUSEL = "CAROUSEL"

        /**
         * containerType values used to pick a mapping and to decide which rows are captured for
         * refresh.
         */
        private const val ROW_FAVORITES = "ROW_FAVORITES"
        private const val ROW_FAVORITES_CHANNELS = "ROW_FAVORITES_CHANNELS"
        private const val ROW_ON_AIR_NOW = "ROW_ON_AIR_NOW"
        private const val ROW_PURCHASES = "ROW_PURCHASES"
        private const val ROW_RECOMMENDATION = "ROW_RECOMMENDATION"
        private const val ROW_RESUME = "ROW_RESUME"
        private const val ROW_RECORDINGS = "ROW_RECORDINGS"
        private const val ROW_SEARCH_PROGRAM = "ROW_SEARCH_PROGRAM"

        /**
         * Content type removed from the resume tray when recordings are not enabled.
         */
        private const val CONTENT_TYPE_RECORDING = "RECORDING"


        /**
         * Keys looked up through StringsDelegate to build airing-time labels.
         */
        private const val STR_TODAY = "today"
        private const val STR_TOMORROW = "tomorrow"
        private const val STR_SUNDAY = "day_name_sunday"
        private const val STR_MONDAY = "day_name_monday"
        private const val STR_TUESDAY = "day_name_tuesday"
        private const val STR_WEDNESDAY = "day_name_wednesday"
        private const val STR_THURSDAY = "day_name_thursday"
        private const val STR_FRIDAY = "day_name_friday"
        private const val STR_SATURDAY = "day_name_saturday"
        private const val STR_AT = "at"
    }
}
