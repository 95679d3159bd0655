/*
 * Drives the details screen for a single container, turning repository results into LiveData and
 * StateFlow values that the screen observes. Construction starts a fetch through
 * fetchAndUpdateViewDetails, which stores the result in viewDetails and posts it to
 * viewDetailsResult; most display values are mapped from that LiveData. The series seasons load
 * next, and updateCTAs rebuilds the action, play-live and restart buttons from the details, the
 * current showtimeItems and the loaded seasons. Because viewDetails is lateinit and set only when
 * a fetch finishes, several public methods check isInitialized first. Navigation goes through
 * navigate, and one-shot events go through the two conflated channels.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.AnalyticsUtils
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.compose.design.recording.RecordCtaType
import com.valmetro.mediaroom.tvx.compose.design.recording.RecordingButtonUiState
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.analytics.AnalyticsManager
import com.valmetro.mediaroom.tvx.core.domain.LookbackUseCase
import com.valmetro.mediaroom.tvx.core.repositories.details.DetailsRepository
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.entity.CommercialPackage
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.Rights
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.ApiCallRunning
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getDateFormattedMMMddYYYY
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getRatingYearGenresDurationString
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getTimeFormatted
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.calculateStatus
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.UiElementState
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.PrimaryCTA
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SecondaryCTA
import com.valmetro.mediaroom.tvx.ui.main.details.EpisodeItem
import com.valmetro.mediaroom.tvx.ui.main.details.domain.DetailsRecordingUseCase
import com.valmetro.mediaroom.tvx.ui.main.details.domain.ShowtimeUseCase
import com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel
import com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsModel
import com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsRecordingState
import com.valmetro.mediaroom.tvx.ui.main.details.models.RentOrPurchaseAction
import com.valmetro.mediaroom.tvx.ui.main.details.models.RentOrPurchaseModel
import com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel
import com.valmetro.mediaroom.tvx.ui.main.details.models.SeasonDetails
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeSectionUiItem
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem
import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinFlow
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingState
import com.valvovio.R
import java.text.NumberFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Locale
import javax.inject.Inject
import kotlin.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

// State behind the details screen: its coroutine jobs, the repositories and use cases
// it depends on, the event channels, and the live data and flows the screen observes.
class DetailsViewModel internal constructor(
    val forContainer: Container,
    val forChannel: Container,
    val strings: StringsDelegate,
    val user: User,
    private val sdkCache: SdkCache,
    private val channels: ChannelsRepository,
    private val analyticsManager: AnalyticsManager,
    val repository: DetailsRepository,
    private val recordingsRepository: RecordingsRepository,
    val featureEnabler: FeatureEnabler,
    private val appStateProvider: AppStateProvider,
    private val showtimeUseCase: ShowtimeUseCase,
    private val showtimeMapper: ShowtimeMapper,
    private val lookbackUseCase: LookbackUseCase,
    private val recordingUseCase: DetailsRecordingUseCase,
    val epgRepository: EpgRepository,
) : BaseViewModel() {

    /**
     * Collector of the cached favourites list. subscribeToFavouritesFromCache cancels an active
     * collector before it launches a new one, so repeated calls leave a single collector running.
     */
    private var favouritesJob: Job? = null

    /**
     * Pending add or remove favourite request. While it is active, favouriteButtonClicked ignores
     * further taps, so one tap cannot start two opposite requests.
     */
    private var favouritesEditJob: Job? = null

    /**
     * Pending main or series recording request. scheduleRecording returns early while it is
     * active, so a double tap schedules only once.
     */
    private var recordingJob: Job? = null

    /**
     * Running showtime reload. reloadShowtimes cancels it before it starts a new one, so only the
     * latest reload writes to viewDetails and showtimeItems.
     */
    private var showtimeJob: Job? = null

    /**
     * Running program lookup for a play tap. handleOnPlayClick cancels it first, so only the most
     * recent tap can navigate.
     */
    private var playProgramJob: Job? = null

    /**
     * Running recording lookup for the main record button. Each updateRecordingButtonState call
     * cancels it, so a slower earlier lookup cannot overwrite the state from a newer one.
     */
    private var recordingUpdateJob: Job? = null


    /**
     * Conflated channel: an event that has not been collected is replaced by the next one, and
     * trySend never suspends, so an unread event can be dropped when another is sent.
     */
    private val _vmEvents = Channel<DetailsVmEvent>(Channel.CONFLATED)

    /**
     * receiveAsFlow hands each event to one collector only; a second collector does not see the
     * same event.
     */
    val vmEvents = _vmEvents.receiveAsFlow()

    /**
     * Function form of vmEvents, returning the same flow.
     */
    fun vmEvents(): Flow<DetailsVmEvent> = vmEvents


    /**
     * Taken once from forContainer when the view model is built and never recomputed.
     */
    private val isEpisode: Boolean = forContainer.isEpisode()

    private val isLiveEpisode: Boolean = forContainer.isLiveEpisode()

    private val isMovie: Boolean = forContainer.isMovie()

    /**
     * Passed to fetchContainerDetails on every fetch. It is true for movies and episodes and false
     * for other content such as a series.
     */
    private val withOnDemand: Boolean = isMovie || isEpisode


    /**
     * Source for most of the mapped LiveData below. fetchAndUpdateViewDetails posts a new value
     * after every successful fetch.
     */
    val viewDetailsResult: MutableLiveData<ContainerDetails> = MutableLiveData()

    /**
     * Flow view of the details for flow consumers such as isRecordable. It is started lazily on
     * first collection and holds null until details arrive.
     */
    val viewDetailsResultFlow: StateFlow<ContainerDetails?> =
        viewDetailsResult.asFlow().stateIn(viewModelScope, SharingStarted.Lazily, null)


    /**
     * Declared as LiveData but created as MutableLiveData; getOnDemands casts it back so it can
     * post.
     */
    val onDemands: LiveData<List<ValmetroListViewItem>> by lazy { MutableLiveData<List<ValmetroListViewItem>>() }


    /**
     * Filled by updateSeasonsUI with a count text such as "2 seasons, 22 episodes", using
     * localized words.
     */
    val episodesAndSeasonsSubtitle = MutableLiveData("")

    /**
     * Uses the language setting of the user object passed to the constructor.
     */
    val ratingYearGenresDurationsSubTitle = viewDetailsResult.map {
        it.content.getRatingYearGenresDurationString(user.settings.language)
    }

    /**
     * UI items for the airings. updateShowtimeList and updateShowtimeRecordingLoadingState write
     * it, and every new value re-runs updateCTAs through the collector in init.
     */
    val showtimeItems = MutableStateFlow(emptyList<ShowtimeUiItem>())


    /**
     * mapLatest drops an unfinished mapping when a newer list arrives. WhileSubscribed(5000L)
     * keeps the upstream running for 5 seconds after the last subscriber leaves, which lets a
     * quick resubscribe keep the current value.
     */
    val allAiringsUiItems = showtimeItems.mapLatest { showTimes ->
        showtimeMapper.mapAllAiringsUiSections(showTimes)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())


    /**
     * Second stage of the chain showtimeItems, then allAiringsUiItems, then this value, so the
     * details sections are always built from the already mapped airing sections.
     */
    val detailsShowtimeUiItems = allAiringsUiItems.mapLatest { mappedShowtimes ->
        showtimeMapper.mapDetailsUiSections(mappedShowtimes)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())


    val hasSchedule = showtimeItems.asLiveData().map { items ->
        HasSchedulePredicate(items)
    }

    /**
     * getOnDemands posts only non-empty lists, so this has no value until a list is posted and is
     * true from then on.
     */
    val hasOnDemand = onDemands.map { items ->
        items.isNotEmpty()
    }


    var selectedTabTag = "showTimes"


    /**
     * setSeasons also reads its current value as the title it reports to analytics.
     */
    val title = viewDetailsResult.map { result ->
        TitleSelector(result)
    }


    private val episodeTitle = viewDetailsResult.map {
        EpisodeTitleMapper(it)
    }


    val longDescription = viewDetailsResult.map {
        LongDescriptionSelector(it)
    }


    /**
     * Rental expiry text built from the rental end date of the first on-demand asset.
     */
    val rentalExpiry = viewDetailsResult.switchMap {
        // The chain takes the first on-demand offer, then its entitlement, then that entitlement's
        // first asset. A null at any step gives null, and mapRentalExpiry then yields an empty
        // text.
        val rentalEnd = it.onDemand.firstOrNull()
            ?.findEntitlement()?.assets?.firstOrNull()?.rentalEndDate
        // The language comes from the current cached user, not from the user passed to the
        // constructor.
        mapRentalExpiry(rentalEnd, sdkCache.user.value.settings.language)
    }


    val rottenTomatoes = viewDetailsResult.map {
        RottenTomatoesSelector(it)}

    val originalAiringDate = viewDetailsResult.map {
        OriginalAiringDateFormatter(it)
    }

    /**
     * Posted by updateCTAs with the result of mapActionButtonCTA.
     */
    val actionButtonCTA: MutableLiveData<PrimaryCTA?> = MutableLiveData()

    /**
     * Posted by updateCTAs or setupLookBackButton with the out-of-home, restart or play-live
     * button, whichever applies.
     */
    val playLiveButtonCTA: MutableLiveData<PrimaryCTA?> = MutableLiveData()


    /**
     * Written by setupLookBackButton. It is blank whenever no restart target exists.
     */
    private val _restartButtonText: MutableLiveData<String> = MutableLiveData("")

    val restartButtonText: LiveData<String> = _restartButtonText


    /**
     * Login state captured when the view model is built. mapActionButtonCTA shows the login button
     * only when this is false.
     */
    val loggedIn: MutableLiveData<Boolean> = MutableLiveData(user.isLoggedIn())


    /**
     * Each details value is wrapped in a new MutableLiveData. The lambda passed to the converter
     * checks the subscription for the details' channel id.
     */
    val assetDetailsModel = viewDetailsResult.map { details ->
        val assetDetails = DetailsConverter.mapAssetDetailsModel(details) {
            channels.hasSubscribedChannel(details.channelId)
        }
        MutableLiveData(assetDetails)
    }


    /**
     * To maintain Bookmark value of current playable asset if it is started and not finished
     */
    val currentBookmark = viewDetailsResult.map {
        CurrentBookmarkMapper(it)
    }


    /**
     * The liveData builder runs the mapping in a coroutine. A new details value makes switchMap
     * drop the previous builder.
     */
    val detailsModel: LiveData<DetailsModel?> = viewDetailsResult.switchMap {
        liveData {
            emit(DetailsConverter.mapDetailsModel(it.content, it))
        }
    }


    val genreListText = viewDetailsResult.map {
        DetailsConverter.getGenreList(it.content, forContainer, user)
    }


    /**
     * Shared by several operations: initial load, favourite edit, play tap and purchase. Each one
     * posts true when it starts and false when it ends.
     */
    val _loading = MutableLiveData(false)

    val loading: LiveData<Boolean> = _loading


    /**
     * Whether the show has any episodes.
     */
    val hasEpisodes = MutableStateFlow(false)


    /**
     * Recomputed when the details or hasEpisodes change. showtimeItems is only read at that
     * moment, so a showtime change alone does not trigger a new result.
     */
    val isRecordable = viewDetailsResultFlow.combine(hasEpisodes) { viewDetails, hasEpisodes ->
        if (featureEnabler.recordingsEnabled && viewDetails != null) {
            // Uses the first positive channel id from the details, then forContainer, then
            // forChannel. For example, details 0 and container 42 give 42.
            val channelId =
                viewDetails.channelId.takeIf { it > 0 } ?: forContainer.findChannelId()
                    .takeIf { it > 0 }
                    ?: forChannel.findChannelId()

            val hasSubscriptionToChannel = channels.hasSubscribedChannel(channelId)
            val hasRecordableAiring = showtimeItems.value.any { it.isRecordable }
            when {
                // A series needs a subscribed channel plus either a recordable airing or at least
                // one loaded episode.
                viewDetails.content.isSeries() -> hasSubscriptionToChannel && (hasRecordableAiring || hasEpisodes)
                else -> {
                    val hasRecordableAsset = forContainer.isRecordable
                    // An airing whose end time in milliseconds is at or before the current time
                    // cannot be recorded.
                    val isAiringAlreadyPlayed = forContainer.airingEndTimeMills <= System.currentTimeMillis()
                    hasRecordableAsset && hasSubscriptionToChannel && hasRecordableAiring && !isAiringAlreadyPlayed
                }
            }
        } else {
            false
        }
    }.asLiveData()


    /**
     * Starts as a Record button with no recording attached until updateRecordingButtonState
     * finishes its first lookup.
     */
    private val _recordingButtonState = MutableStateFlow(
        DetailsRecordingState(
            RecordingButtonUiState(RecordCtaType.RECORD),
            null
        )
    )

    val recordingButtonState = _recordingButtonState.asStateFlow()


    /**
     * Conflated, like _vmEvents: processScheduleRecordingResult sends to it, and an unread state
     * is replaced by the next one.
     */
    private val _recordingStatus = Channel<RecordingState>(Channel.CONFLATED)

    val recordingStatusChangedEvent = _recordingStatus.receiveAsFlow()


    /**
     * Stays false until getInfoOnTrailers finds an offer with a trailer asset.
     */
    val trailerEnabled: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Replaced by updateTrailerUI. Until then it is an empty Container.
     */
    private var trailer: Container = Container()

    /**
     * The first button is bound to the empty trailer, because the CTA lambda captures the
     * container it was built with. updateTrailerUI posts a new CTA bound to the real trailer.
     */
    val trailerCta: MutableLiveData<SecondaryCTA?> = MutableLiveData(
        getTrailerCta(trailer)
    )


    /**
     * Has a side effect: when the option is shown, it starts the favourites collection. LiveData
     * map runs only while this value is observed, so the collection starts only if the screen
     * observes it.
     */
    val isFavVisible = viewDetailsResult.map { content ->
        (isFavouritesOptionEnabled && canAddContentToFavorites(content.content)).apply {
            if (this) {
                subscribeToFavouritesFromCache()
            }
        }
    }


    /**
     * Starts in the not-favourite state. favouriteButtonClicked posts the flipped or restored CTA
     * after each request.
     */
    val favouriteCta: MutableLiveData<SecondaryCTA?> = MutableLiveData(
        getFavouriteCta(false)
    )


    /**
     * Assigned in init. updateStatus replaces it only when it is no longer active.
     */
    private var fetchContentJob: Job


    /**
     * Replaced by setSeasons with the episode items of the selected season.
     */
    private val _episodesUIItems = MutableStateFlow(emptyList<EpisodeItem>())

    val episodesUIItems = _episodesUIItems.asStateFlow()


    /**
     * An index paired with the loaded seasons and their episodes.
     */
    private var seasons: Pair<Int, List<SeasonWithEpisodes>> = Pair(0, emptyList())


    val seasonsCount = MutableLiveData(0)

    /**
     * Holds the displayTitle of the selected season.
     */
    val currentSeasonText = MutableLiveData("")

    val enableEpisodeUi = isEpisode || isLiveEpisode

    /**
     * Set on every fetch. Reading it before the first fetch finishes throws
     * UninitializedPropertyAccessException, which is why several callers check isInitialized.
     */
    @VisibleForTesting
    internal lateinit var viewDetails: ContainerDetails


    /**
     * Starts three coroutines: a showtime watcher, the initial load, and a bookmark watcher.
     */
    init {
        // Each new showtime list rebuilds the CTAs, but only after the first fetch and only when
        // the details have showtimes.
        showtimeItems.onEach {
            if (this::viewDetails.isInitialized) {
                viewDetails.takeIf { details -> details.showtimes.isNotEmpty() }?.let { details ->
                    updateCTAs(details, seasons.second)
                }
            }
        }.launchIn(viewModelScope)

        // Initial load: first the details, then the seasons, and then the CTAs are rebuilt with
        // both.
        fetchContentJob = viewModelScope.launch {
            _loading.postValue(true)
            // This call already posts CTAs built with the seasons held at that moment, which are
            // empty on the first load.
            val result = fetchAndUpdateViewDetails(forContainer)
            // Runs the series fetch concurrently. The deferred result is the seasons field read
            // after seriesInfoFetch returns, so it is whatever setSeasons stored.
            val seriesInfo = async { seriesInfoFetch(result); seasons.second }
            // coroutineScope does not return until every child launched inside it has finished,
            // and the await makes updateCTAs wait for the seasons. This lets a live episode or a
            // lookback episode shape the buttons.
            coroutineScope {
                loadDetailsContent(this, seriesInfo, result)
                updateCTAs(result, seriesInfo.await())
            }
        }

        // Reacts only to bookmarks whose uaId matches forContainer's.
        viewModelScope.launch {
            repository.bookmarksFlowFromCache().collect { bookmark ->
                if (bookmark.uaId == forContainer.findUaid()) {
                    BookmarkCollector(this@DetailsViewModel).emit(bookmark)
                }
            }
        }
    }


    /**
     * The result of trySend is ignored. On a conflated channel the send is not refused while the
     * channel is open.
     */
    private fun emitEvent(vmEvent: DetailsVmEvent) {
        _vmEvents.trySend(vmEvent)
    }


    private fun emitRecordingStatus(recordingState: RecordingState) {
        _recordingStatus.trySend(
            recordingState
        )
    }


    /**
     * isFavoured is the current state: false adds the favourite and true deletes it.
     */
    private fun favouriteButtonClicked(isFavoured: Boolean) {
        if (favouritesEditJob?.isActive != true) {
            favouritesEditJob = viewModelScope.launch {
                _loading.postValue(true)
                val ca: Container =
                    forContainer
                // Content id used for analytics: the metadata content id, or the container id when
                // that is empty.
                val cId: String = ca.metadata.contentId.ifEmpty { ca.id }
                // The title falls back from forContainer to the loaded details, and then to an
                // empty string.
                val cT: String =
                    forContainer.findTitle().ifBlank { viewDetailsResult.value?.content?.findTitle() ?: "" }

                val resultOfAction: Result<Unit> =
                    if (!isFavoured) {
                        repository.addFavorite(
                            forContainer.findUaIdForFavorite(),
                            forContainer.findUaTypeForFavorite(),
                            cT
                        )
                    } else {
                        repository.deleteFavorite(forContainer)
                    }
                // New Relic is told only about requests that succeeded.
                if (resultOfAction.isSuccess) {
                    if (!isFavoured) analyticsManager.newRelic.onAddFavorite(
                        cId,
                        cT
                    ) else analyticsManager.newRelic.onRemoveFavorite(cId, cT)
                }
                // Loading ends before the CTA is posted, on success and on failure alike.
                _loading.postValue(false)
                if (resultOfAction.isSuccess) {
                    analyticsManager.adobe.actions.favoriteAddedOrRemoved(
                        ca.metadata.extendedMetadata.dlum.umId,
                        cT,
                        !isFavoured
                    )
                    // Flips the button. After an add (isFavoured false) it posts
                    // getFavouriteCta(true), which shows the remove label.
                    favouriteCta.postValue(
                        getFavouriteCta(
                            !isFavoured
                        )
                    )
                }
                // On failure the button is reset to the unchanged state. An ApiException carrying
                // the error code in the condition shows favourite_limit_msg; any other error shows
                // general_error_message.
                resultOfAction.exceptionOrNull()?.let {
                    favouriteCta.postValue(getFavouriteCta(isFavoured))
                    val errorMessage =
                        if (it is ApiException && it.errorCode == "500-1009") "favourite_limit_msg" else "general_error_message"
                    emitEvent(DetailsVmEvent.NotifyUser(strings.getString(errorMessage)))
                }
            }
        }
    }

    private fun canAddContentToFavorites(content: Container): Boolean =
        content.isMovie() || content.isSeries()


    /**
     * Fetches the showtimes for the uaId and returns the first whose content id matches. A failed
     * fetch is logged and gives null.
     */
    private suspend fun findProgram(uaId: String, contentId: String): Container? {
        val container = repository.fetchShowtimes(uaId)
        return container.onFailure { error ->
            Timber.e("Failed to load episode showtimes: ${error.message}")
        }.getOrNull()?.firstOrNull { program -> program.findContentId() == contentId }
    }


    /**
     * With cloud PVR enabled and the content live now, a series recording is swapped for its first
     * episode whose calculated status is "Recording", if there is one. In every other case the
     * repository's match is returned as it is.
     */
    private fun findRecordingForMainButton(): SingleRecording? {
        val associatedRecording = recordingsRepository.findRecording(forContainer, true)
        return if (associatedRecording != null && featureEnabler.cloudPvrEnabled && (associatedRecording is SeriesRecording && forContainer.isLiveNow())) {
            val firstEpisode = associatedRecording.episodes.firstOrNull { it.calculateStatus(true) == "Recording" }
            firstEpisode ?: associatedRecording
        } else {
            associatedRecording
        }
    }


    // Without a UA type, series are matched by their series id; otherwise by UA id or content id.
    internal fun findFavFromList(favoriteList: List<Container>): Boolean {
        // Reads viewDetails, so it needs a finished fetch.
        return with(viewDetails) {
            when {
                // Example: with uaType "" and seriesUaId "S1", a favourite matches if its series
                // id is "S1", or if its series id or uaId equals this uaId.
                uaType.isEmpty()
                        && seriesUaId.isNotEmpty() ->
                    favoriteList.any { it.findUaSeriesId() == seriesUaId }
                            || favoriteList.any { it.findUaSeriesId() == uaId }
                            || favoriteList.any { it.findUaid() == uaId }
                else ->
                    favoriteList.any { !uaId.isEmpty() && it.findUaid() == uaId }
                            || favoriteList.any { !content.id.isNullOrEmpty() && it.id == content.id }
            }
        }
    }


    /**
     * The order matters. viewDetails is set first because the CTA and recording helpers read it,
     * and the showtimes are mapped before the CTAs so the play-live button sees the new list.
     * Posting to viewDetailsResult then refreshes every mapped LiveData.
     */
    private suspend fun fetchAndUpdateViewDetails(target: Container): ContainerDetails {
        return repository.fetchContainerDetails(target, withOnDemand).also { details ->
            viewDetails = details
            updateShowtimeList(details.showtimes)
            updateCTAs(details, seasons.second)
            updateRecordingButtonState()
            viewDetailsResult.postValue(details)
            if (details.content.isMovie() || details.content.isSeries()) {
                subscribeToFavouritesFromCache()
            }
        }
    }


    /**
     * Sorted by ascending one-time price, so a 4.99 package is listed before a 9.99 one.
     */
    private fun getBuyOptionsList(commercialPackages: List<CommercialPackage>, target: Container): List<ValmetroListViewItem> {
        return commercialPackages.sortedBy { it.notRecurring.price }
            .map { commercialPackage ->
                getOrderOptionItem(
                    commercialPackage = commercialPackage,
                    container = target
                )
            }
    }


    /**
     * The fallback order here is details, then forChannel, then forContainer. The last value is
     * not checked for being positive, so the result can be 0.
     */
    internal val channelId: Int
        get() = viewDetailsResult.value?.channelId?.takeIf { it > 0 }
            ?: forChannel.findChannelId().takeIf { it > 0 } ?: forContainer.findChannelId()


    /**
     * Each read builds a new invisible button that does nothing.
     */
    private val emptyCTA: ValmetroListViewItem.PrimaryCTA
        get() = ValmetroListViewItem.PrimaryCTA("", visible = false, action = {})


    /**
     * Uses the first offer that has any TRAILER asset. With no such offer, the trailer state is
     * left as it is.
     */
    internal fun getInfoOnTrailers(onDemand: List<Container>) {
        onDemand.find { offer -> offer.findAssets().any { it.assetType == "TRAILER" } }?.let { updateTrailerUI(it) }
    }


    /**
     * Scans the seasons in order and stops at the first episode that is live now. The pair holds
     * that episode and whether one was found.
     */
    private fun getLiveEpisodeOnNow(seasons: List<SeasonWithEpisodes>): Pair<Container?, Boolean> {
        var episodeOnNow: Container? = null
        seasons.forEach { season ->
            if (episodeOnNow == null) {
                for (episode in season.episodes) {
                    if (episode.isLiveNow()) {
                        episodeOnNow = episode
                        break
                    }
                }
            }
        }
        return episodeOnNow to (episodeOnNow != null)
    }


    /**
     * Tapping the item starts the purchase flow with the model built for this package and
     * container.
     */
    private fun getOrderOptionItem(
        commercialPackage: CommercialPackage,
        container: Container
    ): ValmetroListViewItem {
        val rentOrBuyModel = getRentOrPurchaseModel(commercialPackage, container)
        return ValmetroListViewItem.OrderOptionItem(
            title = rentOrBuyModel.title,
            description = rentOrBuyModel.access,
            price = rentOrBuyModel.price,
            action = {
                navigate(NavigationEvent.ToFlow(NavigationRequest.NavigationInitiatePurchaseFlow(rentOrBuyModel)))
            }
        )
    }


    /**
     * Tapping only shows the in-home message; nothing plays.
     */
    private fun getOutOfHomeCTA(): ValmetroListViewItem.PrimaryCTA {
        return ValmetroListViewItem.PrimaryCTA(
            title = strings.getString("action_ooh"),
            image = R.drawable.icon_out_of_home,
            visible = true,
            action = {
                emitEvent(DetailsVmEvent.NotifyUser(strings.getString("message_in_home")))
            }
        )
    }


    /**
     * Title and action follow one priority order: a live episode, then subscription options, then
     * playing live. If none applies, the button is invisible with an empty title.
     */
    private fun getPlayLiveCTA(content: Container,
                               seasons: List<SeasonWithEpisodes>,
    ): ValmetroListViewItem.PrimaryCTA {
        val (episodeOnNow, isEpisodeOnNow) = getLiveEpisodeOnNow(seasons)

        // Prefers a playable airing of this content, and otherwise falls back to the first
        // playable airing of any program.
        val selectedAsset =
            showtimeItems.value.find {
                content.findContentId() == it.programId && it.isPlayable
            } ?: showtimeItems.value.firstOrNull { it.isPlayable }

        // An empty showtime list gives false, so subscription options appear only when at least
        // one airing exists and none of them is subscribed.
        val showSubscriptionOptions =
            showtimeItems.value.isNotEmpty() && showtimeItems.value.all { !it.isSubscribed }

        // Subscription options apply only to a logged-in user, live content, no live episode and
        // no playable airing.
        val showBlockBrand = user.isLoggedIn() && forContainer.isLive() &&
                !isEpisodeOnNow && selectedAsset == null && showSubscriptionOptions

        return ValmetroListViewItem.PrimaryCTA(
            title = when {
                isEpisodeOnNow -> {
                    strings.getString("watch_now_on_live_tv")
                }

                showBlockBrand -> {
                    strings.getString("subscription_options")
                }

                selectedAsset != null -> {
                    "${strings.getString("play")} ${strings.getString("live")}"
                }

                else -> {
                    ""
                }
            },
            visible = isEpisodeOnNow || showBlockBrand || selectedAsset != null,
            action = {
                when {
                    // The when checks its branches in the same order as the title, so the label
                    // always matches the action.
                    isEpisodeOnNow && episodeOnNow != null -> handleOnPlayClick(episodeOnNow)
                    showBlockBrand -> emitEvent(DetailsVmEvent.NotifyUser(strings.getString("subscription_options")))
                    // The airing on now plays: its content id is its own, not the title's.
                    selectedAsset != null -> playShowtimeProgram(selectedAsset.programId)
                }
            }
        )
    }


    /**
     * Builds the purchase model for one package. Reading viewDetails requires a finished fetch.
     * When the purchase PIN feature and the user's PIN are both enabled, the action opens PIN
     * entry; otherwise it goes straight to the execute-purchase flow.
     */
    private fun getRentOrPurchaseModel(
        commercialPackage: CommercialPackage,
        container: Container
    ): RentOrPurchaseModel {
        // Formats with the device's default-locale currency format. For example, 4.99 may become
        // "$4.99", and the package's uppercased currency code is appended later, as in "$4.99
        // USD".
        val price = NumberFormat.getCurrencyInstance().format(commercialPackage.notRecurring.price)
        val videoType =
            viewDetails.onDemand.firstOrNull()?.findAssets()?.firstOrNull()?.videoType ?: ""
        // The metadata language "FRA" selects the canada_french string; every other value selects
        // canada_english.
        return RentOrPurchaseModel(
            offerId = "${commercialPackage.id}",
            contentId = container.metadata.contentId.ifEmpty { container.id },
            programId = container.metadata.extendedMetadata.dlum.umId,
            isRental = commercialPackage.isRentable(),
            access = if (commercialPackage.isRentable()) "${strings.getString("rent")} $videoType" else "${
                strings.getString(
                    "buy"
                )
            } $videoType",
            title = if (container.isEpisode()) "${container.findTitle()}\n${container.getSeasonAndEpisode()}" else container.findTitle(),
            image = container.imageUrl("2x3", 1024),
            assetTitle = container.findTitle(),
            rating = container.metadata.extendedMetadata.dlum.rating,
            language = if (container.metadata.language.equals("FRA")) strings.getString("canada_french") else strings.getString(
                "canada_english"
            ),
            price = "$price ${commercialPackage.currency.uppercase(Locale.ROOT)}",
            actionTitle = if (commercialPackage.isRentable()) strings.getString("order_rent") else strings.getString(
                "order_buy"
            ),
            rentOrPurchaseAction =
                if (featureEnabler.purchasePinEnabled && user.isPurchasePinEnabled())
                    RentOrPurchaseAction.PinRequest {
                        // PIN entry arguments: not a parental PIN, and the enter-PIN flow.
                        val bundle = Bundle()
                        bundle.putBoolean("is_parental_pin", false)
                        bundle.putSerializable("pin_flow", PinFlow.ENTER_PIN)
                        navigate(NavigationEvent.ToId(R.id.action_to_enter_create_pin, bundle))
                    }
                else
                    RentOrPurchaseAction.RentOrPurchase {
                        // Rebuilt with the same fields as the outer model but without an action,
                        // and then handed to the execute-purchase flow.
                        val model = RentOrPurchaseModel(
                            offerId = "${commercialPackage.id}",
                            contentId = container.metadata.contentId.ifEmpty { container.id },
                            programId = container.metadata.extendedMetadata.dlum.umId,
                            isRental = commercialPackage.isRentable(),
                            access = if (commercialPackage.isRentable()) "${strings.getString("rent")} $videoType" else "${
                                strings.getString(
                                    "buy"
                                )
                            } $videoType",
                            title = if (container.isEpisode()) "${container.findTitle()}\n${container.getSeasonAndEpisode()}" else container.findTitle(),
                            image = container.imageUrl("2x3", 1024),
                            assetTitle = container.findTitle(),
                            rating = container.metadata.extendedMetadata.dlum.rating,
                            language = if (container.metadata.language.equals("FRA")) strings.getString(
                                "canada_french"
                            ) else strings.getString(
                                "canada_english"
                            ),
                            price = "$price ${commercialPackage.currency.uppercase(Locale.ROOT)}",
                            actionTitle = if (commercialPackage.isRentable()) strings.getString("order_rent") else strings.getString(
                                "order_buy"
                            )
                        )
                        navigate(NavigationEvent.ToFlow(NavigationRequest.NavigationExecutePurchase(model)))
                    }
        )
    }


    /**
     * Restart reuses the play path, so the channel subscription check in handleOnPlayClick still
     * applies.
     */
    private fun getRestartTvButton(asset: Container): ValmetroListViewItem.PrimaryCTA {
        return ValmetroListViewItem.PrimaryCTA(
            title = strings.getString("restart_live_tv"),
            visible = true,
            action = {
                handleOnPlayClick(asset)
            }
        )
    }


    /**
     * Falls back from the details' series id to forContainer's and then to 0. A non-numeric id
     * counts as missing.
     */
    internal fun getSeriesId(): Int {
        val id: Int =
            viewDetailsResult.value?.seriesId?.toIntOrNull()
                ?: forContainer.findSeriesId().toIntOrNull() ?: 0
        return id
    }


    /**
     * Shows the episode list progress indicator, loads every season, hides the indicator, and then
     * updates the season UI.
     */
    internal fun getSeriesInfo(
        seasons: List<Container>,
        seriesId: String,
    ) {
        emitUiElementState(
            UiElementState.LoadingUiElement(
                listOf(R.id.episodeListProgressBar),
            )
        )
        viewModelScope.launch {
            val updatedSeasons = loadAllSeasonsOnBackground(seasons, seriesId)
            emitUiElementState(UiElementState.LoadingUiElementFinished)
            updateSeasonsUI(updatedSeasons)
        }
    }

    /**
     * Callers pass only non-empty lists; first() would throw on an empty one. Example: prices
     * 9.99, 4.99 and 6.99 give a lowest price of 4.99, with the currency code taken from the first
     * package.
     */
    private fun getTVODPrimaryCTA(commercialPackages: List<CommercialPackage>): ValmetroListViewItem.PrimaryCTA {
        var lowestPrice = 0.0
        var currency = ""

        // Lowest one-time price of all packages; the currency code comes from the first package
        commercialPackages.forEachIndexed { i, cp ->
            if (i == 0) {
                lowestPrice = cp.notRecurring.price
                currency = cp.currency.uppercase()
            } else {
                if (cp.notRecurring.price < lowestPrice) {
                    lowestPrice = cp.notRecurring.price
                }
            }
        }
        val localCurrency = NumberFormat.getCurrencyInstance().format(lowestPrice)
        val text: String
        val navigationRequest: NavigationRequest
        // Several packages with TVOD buying on open a buy options list. Several without it rent
        // the first rentable package. A single package is rented, or bought when buying is
        // enabled.
        if (commercialPackages.size > 1 && featureEnabler.buyTVODEnabled) {
            text = strings.getString("order_from")
            val container = viewDetails.onDemand.firstOrNull() ?: Container()
            val buyOptions = getBuyOptionsList(commercialPackages, container)
            navigationRequest = NavigationRequest.NavigationBuyOptionsFlow(viewDetails, buyOptions)
        } else if (commercialPackages.size > 1) {
            val rentCp = commercialPackages.find { cp -> cp.isRentable() }
            if (rentCp != null) {
                text = strings.getString("rent_for")
                val container = viewDetails.onDemand.firstOrNull() ?: Container()
                val rentOrPurchaseModel = getRentOrPurchaseModel(rentCp, container)
                navigationRequest = NavigationRequest.NavigationInitiatePurchaseFlow(rentOrPurchaseModel)
            } else {
                // With no rentable package the label text is blank and the action is Ignore, but
                // the title still shows the price.
                text = ""
                navigationRequest = NavigationRequest.Ignore
            }
        } else {
            if (commercialPackages.first().isRentable()) {
                text = strings.getString("rent_for")
                val cp = commercialPackages.first()
                val container = viewDetails.onDemand.firstOrNull() ?: Container()
                val rentOrPurchaseModel = getRentOrPurchaseModel(cp, container)
                navigationRequest = NavigationRequest.NavigationInitiatePurchaseFlow(rentOrPurchaseModel)
            } else if (commercialPackages.first().isBuyable() && featureEnabler.buyTVODEnabled) {
                text = strings.getString("buy_for")
                val cp = commercialPackages.first()
                val container = viewDetails.onDemand.firstOrNull() ?: Container()
                val rentOrPurchaseModel = getRentOrPurchaseModel(cp, container)
                navigationRequest = NavigationRequest.NavigationInitiatePurchaseFlow(rentOrPurchaseModel)
            } else {
                text = ""
                navigationRequest = NavigationRequest.Ignore
            }
        }
        // The title joins text, price and code, for example "Rent for $4.99 USD" depending on the
        // strings. A blank text leaves a leading space.
        return ValmetroListViewItem.PrimaryCTA(
            title = "$text $localCurrency $currency",
            image = null,
            true,
            action = { navigate(NavigationEvent.ToFlow(navigationRequest)) }
        )
    }


    /**
     * Only a series whose watch-next container has on-demand offers qualifies. The first offer's
     * MASTER asset must have "watch" rights; anything else gives the invisible button.
     */
    private fun getWatchNextPrimaryCta(isSeries: Boolean, watchNextContainer: Container): ValmetroListViewItem.PrimaryCTA {
        return if (isSeries && watchNextContainer.details.onDemand.isNotEmpty()) {
            val onDemand = watchNextContainer.details.onDemand.firstOrNull()
            val master = onDemand?.findAssets()?.find { it.assetType == "MASTER" }
            if (onDemand != null && master != null) {
                if ("watch" == Rights.of(master.rights)) {
                    ValmetroListViewItem.PrimaryCTA(
                        title = repository.getPlayString(watchNextContainer, onDemand),
                        image = R.drawable.ic_play_arrow_white_24dp,
                        true,
                        action = {
                            val program = watchNextContainer.details.onDemand.firstOrNull()
                            if (program != null) navigateToPlayer(program, Container(), "MASTER")
                        }
                    )
                } else emptyCTA
            } else emptyCTA
        } else emptyCTA
    }


    /**
     * Looks the asset up in the loaded showtimes by content id and otherwise fetches it. The
     * player opens only for a program on a subscribed channel; in every other case the user is
     * sent to the details screen.
     */
    internal fun handleOnPlayClick(asset: Container) {
        playProgramJob?.let { job ->
            if (job.isActive) {
                playProgramJob?.cancel()
            }
        }
        _loading.postValue(true)
        playProgramJob = viewModelScope.launch {
            var playable = false
            // The local showtimes are searched first, so the network lookup in findProgram runs
            // only when there is no local match.
            val program = viewDetailsResult.value?.showtimes?.find { it.findContentId() == asset.findContentId() }
                ?: findProgram(asset.findUaid(), asset.findContentId())
            if (program != null) {
                val playableChannel = channels.hasSubscribedChannel(program.findChannelId())
                if (playableChannel == false) {
                    Timber.w("Program ${asset.findContentId()} on unsubscribed channel")
                }
                playable = playableChannel
                if (playable) {
                    navigateToPlayer(program, program, "MASTER")
                }
            }
            if (playable == false) {
                Timber.w("Playable program not found for asset ${asset.findContentId()}")
                // Uses forChannel when its id is non-zero, and otherwise the subscribed channel
                // for channelId. When that is null too, it falls back to forChannel.
                val channel = forChannel.takeIf { it.findChannelId() != 0 }
                    ?: channels.findSubscribedChannel(channelId)
                navigateToDetails(asset, channel ?: forChannel)
            }
            _loading.postValue(false)
        }
    }


    /**
     * Read on every access, so a change in the feature flag takes effect the next time it is
     * checked.
     */
    private val isFavouritesOptionEnabled: Boolean
        get() = featureEnabler.userFavouritesEnabled


    /**
     * coroutineScope makes this return only after every coroutine the block launches has finished.
     * Cancelling the caller cancels all of them.
     */
    private suspend fun loadAllSeasonsOnBackground(
        seasons: List<Container>,
        seriesId: String
    ): List<SeasonWithEpisodes> = coroutineScope {
        LoadAllSeasonsBlock(seasons, this@DetailsViewModel, seriesId)(this)
    }


    /**
     * A logged-out user gets Login. The list passed in as watchNext is the details' on-demand
     * list: a "watch" offer gives Play and a "buy" offer gives a purchase button. An empty list
     * falls back to the watch-next button.
     */
    private fun mapActionButtonCTA(contentContainer: Container, watchNext: List<Container>, watchNextContainer: Container): ValmetroListViewItem.PrimaryCTA {
        return if (loggedIn.value == false) {
            ValmetroListViewItem.PrimaryCTA(
                title = strings.getString("login"),
                image = null,
                true,
                action = { navigate(NavigationEvent.ToId(R.id.action_to_login)) }
            )
        } else {
            if (watchNext.isNotEmpty()) {
                val watchNow = watchNext.find {
                    val asset = it.findAssets().find { asset -> asset.assetType == "MASTER" }
                    Rights.of(asset?.rights) == "watch"
                }
                if (watchNow != null) {
                    ValmetroListViewItem.PrimaryCTA(
                        title = repository.getPlayString(watchNow, watchNow),
                        image = R.drawable.ic_play_arrow_white_24dp,
                        true,
                        action = { navigateToPlayer(watchNow, Container(), "MASTER") }
                    )
                } else {
                    val buyNow = watchNext.find {
                        val asset = it.findAssets().find { asset -> asset.assetType == "MASTER" }
                        Rights.of(asset?.rights) == "buy"
                    }
                    if (buyNow != null) {
                        // In the Panic app state the purchase button is hidden.
                        if (appStateProvider.appState.value == AppState.Panic) {
                            emptyCTA
                        } else {
                            val commercialPackages =
                                buyNow.findAssets().find { it.assetType == "MASTER" }?.commercialPackages
                            if (commercialPackages?.isNotEmpty() == true) {
                                // A first package of type Subscription, compared without case,
                                // opens a dialog instead of a purchase.
                                if (commercialPackages.first().type.equals(
                                        "Subscription",
                                        ignoreCase = true
                                    )
                                ) {
                                    ValmetroListViewItem.PrimaryCTA(
                                        title = strings.getString("subscribe"),
                                        image = null,
                                        true,
                                        action = {
                                            navigate(
                                                NavigationEvent.ToDialog(
                                                    NavigationDialog.SimpleErrorDialog(
                                                        "${strings.getString("subscribe_to")} ${commercialPackages.first().name}",
                                                        strings.getString("message_subscribe")
                                                    )
                                                )
                                            )
                                        }
                                    )
                                } else if (commercialPackages.first()
                                        .isBuyable() || commercialPackages.first().isRentable()
                                ) {
                                    getTVODPrimaryCTA(commercialPackages)
                                } else emptyCTA
                            } else emptyCTA
                        }
                    } else emptyCTA
                }
            } else {
                getWatchNextPrimaryCta(contentContainer.isSeries(), watchNextContainer)
            }
        }
    }


    /**
     * An episode counts as lookback only when the lookback feature is enabled. Tapping the image
     * opens the player only for lookback episodes, while tapping the details opens the episode's
     * details.
     */
    private fun mapEpisodesToUIItems(selectedSeasonWithEpisodes: SeasonWithEpisodes): List<EpisodeItem> =
        selectedSeasonWithEpisodes.episodes.map { container ->
            val isLookback =
                if (featureEnabler.lookBackEnabled) lookbackUseCase.isProgramInLookbackWindow(
                    container
                ) else false
            return@map DetailsConverter.mapEpisodeUIItem(
                episode = container,
                isLookback = isLookback,
                stringsRepository = strings,
                detailClickAction = { safeNavigateToDetails(container, forChannel) },
                imageClickAction = {
                    if (isLookback) openPlayer(container)
                }
            )
        }


    /**
     * A null or zero expiry leaves the text empty. An expiry more than 7 days ahead shows
     * you_own_it, and a nearer one shows the formatted date and time. For example, 3 days ahead
     * gives a date while 10 days ahead gives you_own_it. The value is posted to a new LiveData
     * that switchMap then observes.
     */
    private fun mapRentalExpiry(
        rentalExpiryTimeSeconds: Long?,
        language: Language
    ): MutableLiveData<String> {
        val expire = MutableLiveData("")
        if (rentalExpiryTimeSeconds != null && rentalExpiryTimeSeconds != 0L) {
            val yourExpireDay = LocalDateTime.ofInstant(
                Instant.ofEpochSecond(rentalExpiryTimeSeconds),
                ZoneId.systemDefault()
            )

            val formattedDate = if (yourExpireDay > LocalDateTime.now(ZoneId.systemDefault())
                    .plusDays(7)
            ) {
                strings.getString("you_own_it")
            } else {
                String.format(
                    strings.getString("expire_date_and_time"),
                    yourExpireDay.getDateFormattedMMMddYYYY(),
                    yourExpireDay.getTimeFormatted(language.createLocale())
                )
            }
            expire.postValue(formattedDate)
        }
        return expire
    }


    internal fun navigateToDetails(contentItemContainer: Container, channel: Container) {
        navigate(
            NavigationEvent.ToAction(
                CoreViewModelAction.OpenViewDetails(contentItemContainer, channel)
            )
        )
    }


    internal fun navigateToPlayer(
        container: Container,
        recordingContainer: Container,
        assetType: String
    ) {
        navigate(
            NavigationEvent.ToAction(
                CoreViewModelAction.PerformPlayerPreChecksAndLaunch(
                    container,
                    recordingContainer,
                    assetType
                )
            )
        )
    }


    private fun openCancelRecordingDialog(recording: SingleRecording) {
        emitEvent(DetailsVmEvent.OpenCancelRecordingDialog(recording))
    }


    private fun openEditRecordingDialog(recording: SingleRecording) {
        emitEvent(DetailsVmEvent.OpenEditRecordingDialog(recording))
    }


    private fun openPlayer(content: Container) {
        navigate(NavigationEvent.ToAction(CoreViewModelAction.OnEpgLiveProgramClicked(content)))
    }


    /**
     * "Recording" and "Recorded" both map to Recording. "Conflicted" also opens the conflict
     * dialog. Any other status reports Failed.
     */
    private fun processScheduleRecordingResult(result: SingleRecording) {
        when (result.status) {
            "Scheduled" -> {
                emitRecordingStatus(RecordingState.Scheduled)
            }

            "Recording", "Recorded" -> {
                emitRecordingStatus(RecordingState.Recording)
            }

            "Conflicted" -> {
                emitEvent(DetailsVmEvent.OpenConflictRecordingDialog(result))
                emitRecordingStatus(RecordingState.Conflict)
            }

            else -> {
                emitRecordingStatus(RecordingState.Failed)
            }
        }
    }


    /**
     * Defers navigation into a coroutine on viewModelScope, which runs on the main dispatcher, so
     * it can be called from click lambdas.
     */
    internal fun safeNavigateToDetails(content: Container, channel: Container) {
        viewModelScope.launch {
            navigateToDetails(content, channel)
        }
    }


    /**
     * Shows a spinner only on that showtime row and schedules a single recording rather than a
     * series. Recordings are refreshed before the status is reported.
     */
    private fun scheduleShowtimeRecording(showtime: ShowtimeUiItem, program: Container) {
        viewModelScope.launch {
            updateShowtimeRecordingLoadingState(showtime, true)
            val result = recordingsRepository.scheduleRecording(program, false)
            updateShowtimeRecordingLoadingState(showtime, false)
            fetchRecordings()
            processScheduleRecordingResult(result)
        }
    }


    /**
     * Stores the pair and updates hasEpisodes. A season number with no matching season leaves the
     * text, episodes and analytics untouched. Reads viewDetails, so it needs a finished fetch.
     */
    private fun setSeasons(seasons: Pair<Int, List<SeasonWithEpisodes>>) {
        this.seasons = seasons
        hasEpisodes.update { seasons.second.any { it.episodes.isNotEmpty() } }
        val selectedSeason = seasons.second.find { it.seasonNumber == seasons.first }
        if (selectedSeason != null) {
            val txt = selectedSeason.season.displayTitle
            currentSeasonText.postValue(txt)
            _episodesUIItems.value = mapEpisodesToUIItems(selectedSeason)
            val contentId = viewDetails.content.findContentId().ifEmpty {
                viewDetails.content.findUaid()
            }
            AnalyticsUtils.seasonSelected(contentId, title.value ?: "", txt)
        }
    }


    /**
     * Returns true when a restart button was posted, which tells updateCTAs to skip the play-live
     * button.
     */
    private fun setupLookBackButton(): Boolean {
        if (!featureEnabler.lookBackEnabled) return false
        // Picks the playable lookback showtime with the latest start and maps it to its program.
        // If there is none or its program is not found, the latest lookback episode by airing
        // start is used.
        val latestLookbackShowtime = showtimeItems
            .value
            .filter { it.isLookback && it.isPlayable }
            .maxByOrNull { it.programStartTime }?.let {
                // Program of the latest playable lookback showtime, else the latest episode in the lookback window
                findShowtimeProgram(it.programId)
            } ?: run {
            val seasonsEpisodes = seasons.second.flatMap { it.episodes }
            seasonsEpisodes.filter {
                lookbackUseCase.isProgramInLookbackWindow(it)
            }.maxByOrNull { it.metadata.airingStartTime }
        }

        if (latestLookbackShowtime != null) {
            playLiveButtonCTA.postValue(getRestartTvButton(asset = latestLookbackShowtime))
            val availableTime =
                lookbackUseCase.calculateLookbackAvailableHours(latestLookbackShowtime)

            // A positive number of hours fills the restart_available_for format; zero or less
            // shows the limit-reached text.
            val msg = if (availableTime > 0) {
                String.format(
                    strings.getString("restart_available_for"),
                    availableTime
                )
            } else {
                strings.getString("lookback_availability_limit_reached")
            }

            _restartButtonText.postValue(msg)
        } else {
            _restartButtonText.postValue("")
        }
        return latestLookbackShowtime != null
    }


    /**
     * Wraps a refetch in the loading flag for callers outside this class.
     */
    internal suspend fun showLoadingFetchViewDetails() {
        _loading.postValue(true)
        fetchAndUpdateViewDetails(forContainer)
        _loading.postValue(false)
    }


    /**
     * Starts the favourites collection. Each emitted list, with null treated as empty, is handed
     * to FavouritesCollector.
     */
    private fun subscribeToFavouritesFromCache() {
        // Only one collector is kept; each favourites emission updates the favourite CTA.
        if (favouritesJob?.isActive == true) favouritesJob?.cancel()
        favouritesJob = viewModelScope.launch {
            sdkCache.userFavorites.collect { FavouritesCollector(this@DetailsViewModel).emit(it.orEmpty()) }
        }
    }


    /**
     * The action button is always rebuilt. An out-of-home user on a channel not available out of
     * home gets the out-of-home button; otherwise the restart button is tried first and play-live
     * is the fallback.
     */
    private fun updateCTAs(viewDetails: ContainerDetails, seasons: List<SeasonWithEpisodes>) {
        // First the Action Button CTA
        actionButtonCTA.postValue(
            mapActionButtonCTA(
                contentContainer = viewDetails.content,
                viewDetails.onDemand,
                watchNextContainer = viewDetails.watchNext
            )
        )
        // Second check if Play Live button is needed or not
        when {
            user.isOutOfHome() && forChannel.metadata.isNotAvailableOutOfHome -> {
                playLiveButtonCTA.postValue(getOutOfHomeCTA())
            }

            else -> {
                // Restart Menu Item setup
                val setupDone = setupLookBackButton()
                if (!setupDone) {
                    playLiveButtonCTA.postValue(
                        getPlayLiveCTA(
                            content = viewDetails.content,
                            seasons = seasons
                        )
                    )
                }
            }
        }
    }


    /**
     * Does nothing before the first fetch. Otherwise it refreshes the main record button and
     * remaps the current showtimes.
     */
    fun fetchRecordings() {
        if (!::viewDetails.isInitialized) return

        updateRecordingButtonState()

        viewModelScope.launch {
            updateShowtimeList(viewDetails.showtimes)
        }
    }


    /**
     * Returns null before the first fetch or when no showtime has that content id.
     */
    fun findShowtimeProgram(programId: String): Container? {
        if (!::viewDetails.isInitialized) return null
        else return viewDetails.showtimes.firstOrNull { programId == it.findContentId() }
    }



    /**
     * Turns the CTA type into a label: CANCEL becomes cancel, SCHEDULED becomes edit, RECORD
     * becomes record. It counts as a series when the recording is a series recording, or when
     * there is no recording and the content is a series.
     */
    private fun updateRecordingButtonState() {
        if (!::viewDetails.isInitialized) return
        if (recordingUpdateJob?.isActive == true)
            recordingUpdateJob?.cancel()

        recordingUpdateJob = viewModelScope.launch {
            val recording = findRecordingForMainButton()
            val ctaType = recordingUseCase.getRecordingCtaType(recording)
            val text = when (ctaType) {
                RecordCtaType.CANCEL -> strings.getString("cancel")
                RecordCtaType.SCHEDULED -> strings.getString("edit")
                RecordCtaType.RECORD -> strings.getString("record")
            }

            val isSeries = recording is SeriesRecording || (recording == null && viewDetails.content.isSeries())
            val newUiState = RecordingButtonUiState(
                type = ctaType,
                title = text,
                isSeries = isSeries
            )
            _recordingButtonState.update {
                DetailsRecordingState(newUiState, recording)
            }
        }
    }


    /**
     * Changes only the loading flag and keeps the type, title and attached recording.
     */
    private fun updateRecordingButtonLoadingState(loading: Boolean) {
        _recordingButtonState.update { it.copy(buttonState = it.buttonState.copy(loading = loading)) }
    }


    /**
     * The mapper receives both the new programs and the current items.
     */
    private suspend fun updateShowtimeList(showtimes: List<Container>) {
        val currentShowtimes = showtimeItems.value
        val updatedShowtimes = showtimeMapper.mapShowtimeItems(showtimes, currentShowtimes)
        // Atomic update of the StateFlow to ensure thread safety
        showtimeItems.update { updatedShowtimes }
    }


    /**
     * The replacement is built from the showtime argument and put at the index of the first item
     * with the same programId. Without a match the list is unchanged.
     */
    private fun updateShowtimeRecordingLoadingState(
        showtime: ShowtimeUiItem,
        loading: Boolean
    ) {
        showtimeItems.update { currentShowtimes ->
            val index = currentShowtimes.indexOfFirst { it.programId == showtime.programId }
            if (index > -1) {
                val buttonState = showtime.recordingButtonUiState?.copy(loading = loading)
                val updatedItem = showtime.copy(recordingButtonUiState = buttonState)
                currentShowtimes.toMutableList().apply {
                    this[index] = updatedItem
                }.toList()
            } else currentShowtimes
        }
    }


    /**
     * An empty result changes nothing. Example: two seasons of 10 and 12 episodes give "2 seasons,
     * 22 episodes"; a count of 0 or 1 uses the singular word.
     */
    private fun updateSeasonsUI(result: List<SeasonWithEpisodes>) {
        if (result.isNotEmpty()) {
            val seasonCount = result.size
            var episodeCount = 0
            result.forEach { episodeCount += it.episodes.size }
            val seasonText = if (seasonCount > 1) strings.getString("seasons") else strings.getString("season")
            val episodeText = if (episodeCount > 1) strings.getString("episodes") else strings.getString("episode")

            seasonsCount.postValue(seasonCount)

            episodesAndSeasonsSubtitle.postValue("$seasonCount $seasonText, $episodeCount $episodeText")
            // Keep the already selected season number, otherwise select the first season
            val seasonNumber = if (seasons.first != 0) seasons.first else result.first().seasonNumber
            setSeasons(Pair(seasonNumber, result))
            // Rebuilds the CTAs with the new seasons so that a live episode and lookback episodes
            // are taken into account.
            updateCTAs(viewDetails, seasons.second)
        }
    }


    private fun updateTrailerUI(container: Container) {
        trailerEnabled.postValue(true)
        trailer = container
        trailerCta.postValue(getTrailerCta(container))
    }


    /**
     * Each read of this getter builds a new StateFlow that starts with an empty list.
     */
    val recordings: StateFlow<List<SingleRecording>>
        get() = recordingsRepository.recordings.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            emptyList()
        )




    fun isPurchaseRunning(): ApiCallRunning = repository.isApiCallRunning()


    /**
     * Tracks the opening of the details section with NewRelic.
     */
    fun markSectionVisited(){
        analyticsManager.newRelic.onSectionOpened("Details")
    }

    /**
     * Edit and Cancel act only when a recording is attached. Record schedules a series when the
     * button is marked as a series, and a single event otherwise.
     */
    fun onRecordingButtonClick() {

        val recordingInfo = recordingButtonState.value
        when (recordingInfo.buttonState.type) {
            RecordCtaType.SCHEDULED -> {
                recordingInfo.recording?.let {
                    openEditRecordingDialog(it)
                }
            }

            RecordCtaType.RECORD -> {
                if (recordingInfo.buttonState.isSeries) {
                    scheduleRecording("series")
                } else {
                    scheduleRecording("event")
                }
            }

            RecordCtaType.CANCEL -> {
                recordingInfo.recording?.let {
                    openCancelRecordingDialog(it)
                }
            }

            else -> {}
        }
    }


    /**
     * Ignored before the first fetch or when the showtime's program is not in the details.
     */
    fun onShowtimeRecordClick(showtime: ShowtimeUiItem, ctaType: RecordCtaType) {
        if (!this::viewDetails.isInitialized) return

        val program = viewDetails.showtimes.firstOrNull { showtime.programId == it.findContentId() } ?: return

        when (ctaType) {
            RecordCtaType.SCHEDULED -> {
                val recording = recordingUseCase.findMovieOrEpisodeRecording(program)
                recording?.let { openEditRecordingDialog(it) }
            }

            RecordCtaType.RECORD -> {
                scheduleShowtimeRecording(showtime, program)
            }

            RecordCtaType.CANCEL -> {
                val recording = recordingUseCase.findMovieOrEpisodeRecording(program)
                recording?.let { openCancelRecordingDialog(it) }
            }

            else -> {}
        }
    }

        /**
         * Opens the program through the EPG live-program action; an unknown program id does
         * nothing.
         */
        fun playShowtimeProgram(programId: String) {
        val program = findShowtimeProgram(programId) ?: return
        openPlayer(program)
    }



    /**
     * Returns a LiveData that starts in the default state and gets the outcome later. The response
     * result code must be "OK" to count as success.
     */
    fun purchase(
        retOrPurchaseModel: RentOrPurchaseModel, pinCode: String,
    ): LiveData<DetailsState> {
        // change state to loading
        _loading.postValue(true)
        val result = MutableLiveData<DetailsState>(DetailsState.DetailsDefaultState)
        val contentId = forContainer.metadata.contentId.ifEmpty { forContainer.id }
        viewModelScope.launch {
            // execute purchase
            val offerId = retOrPurchaseModel.offerId

            analyticsManager.newRelic.onPurchaseOpened(
                contentId,
                retOrPurchaseModel.assetTitle,
                offerId,
                retOrPurchaseModel.price
            )

            val purchaseResult = repository.makePurchase(offerId, pinCode)

            // The error text is the response message, or else the error description, or else the
            // result description, whichever is first non-empty.
            if (purchaseResult.purchaseTaskResult.response.resultCode != "OK") {
                // failure

                val errorMsg =
                    purchaseResult.purchaseTaskResult.response.message.ifEmpty { purchaseResult.purchaseTaskResult.response.errorDescription.ifEmpty { purchaseResult.purchaseTaskResult.response.resultDescription } }
                analyticsManager.newRelic.onPurchaseError(
                    contentId,
                    retOrPurchaseModel.assetTitle,
                    offerId,
                    retOrPurchaseModel.price,
                    errorMsg
                )
                analyticsManager.adobe.states.rentPurchaseError(
                    retOrPurchaseModel.assetTitle,
                    retOrPurchaseModel.isRental
                )
                result.postValue(
                    DetailsState.DetailsError(
                        purchaseResult.purchaseTaskResult.response.errorDescription,
                        purchaseResult.purchaseTaskResult.response.message,
                        purchaseResult.purchaseTaskResult.response.resultObj.remainingAttempts
                    )
                )
            } else {
                // success
                analyticsManager.newRelic.onPurchaseSuccess(
                    contentId,
                    retOrPurchaseModel.assetTitle,
                    offerId,
                    retOrPurchaseModel.price
                )
                // The price is stripped to digits and dots for Adobe, so "$4.99 USD" becomes
                // "4.99".
                analyticsManager.adobe.actions.rentPurchaseSuccess(
                    forContainer.metadata.extendedMetadata.dlum.umId,
                    retOrPurchaseModel.assetTitle,
                    retOrPurchaseModel.offerId,
                    retOrPurchaseModel.price.replace(Regex("[^0-9.]"), ""),
                    retOrPurchaseModel.isRental
                )

                // Details are refetched before success is posted, so the buttons already reflect
                // the purchase when the screen reacts.
                fetchAndUpdateViewDetails(forContainer)
                result.postValue(DetailsState.DetailsPurchaseSuccess)
            }
            _loading.postValue(false)
        }
        return result
    }

        /**
         * A null list counts as empty. The list is stored in viewDetails and then mapped for the
         * UI, and a failure is only logged.
         */
        fun reloadShowtimes() {
            if (showtimeJob != null && showtimeJob!!.isActive) {
                showtimeJob?.cancel()
            }

            showtimeJob = viewModelScope.launch {
                val uaid = forContainer.findUaid()
                val result = showtimeUseCase.loadShowtimes(uaid)
                if (result.isSuccess) {
                    val list = result.getOrThrow().orEmpty()
                    viewDetails.updateShowtimes(list)
                    updateShowtimeList(list)
                }

                result.exceptionOrNull()?.let {
                    Timber.e("Failed to load showtimes for $uaid. ${it.message}")
                }
            }
    }

        /**
         * Ignored while a request is running. A program with channel id 0 takes channelId, and
         * recordingType "series" asks for a series recording.
         */
        fun scheduleRecording(
        recordingType: String, program: Container = forContainer,
    ) {
        if (recordingJob != null && recordingJob!!.isActive) {
            return
        }

        updateRecordingButtonLoadingState(true)

        recordingJob = viewModelScope.launch {

            if (program.findChannelId() == 0) {
                // programs without a channel take the channel of the details screen
                program.updateChannelId(channelId)
            }
            val recording = recordingsRepository.scheduleRecording(
                program,
                recordingType == "series"
            )
            processScheduleRecordingResult(recording)
            updateRecordingButtonLoadingState(false)

            fetchRecordings()
        }
    }


    /**
     * The dialog opens only when more than one season is loaded. Its callback applies the chosen
     * season number.
     */
    fun selectSeasonClicked() {
        if (seasons.second.size > 1)
            emitEvent(DetailsVmEvent.DisplaySelectSeasonDialog(seasons.first, seasons.second) {
                updateSeasonData(it)
            })
    }


    fun updateSeasonData(seasonNumber: Int) {
        setSeasons(Pair(seasonNumber, seasons.second))
        emitUiElementState(UiElementState.LoadingUiElementFinished)
    }


    /**
     * Skipped while a fetch, including the initial one, is still running.
     */
    fun updateStatus() {
        if (fetchContentJob != null && fetchContentJob!!.isActive)
            return
        fetchContentJob = viewModelScope.launch {
            fetchAndUpdateViewDetails(forContainer)
        }
    }


    /**
     * true gives the remove label with the filled icon, and false gives the add label with the
     * outline icon. The tap passes this state on to favouriteButtonClicked.
     */
    @VisibleForTesting
    internal fun getFavouriteCta(isFavorite: Boolean): ValmetroListViewItem.SecondaryCTA {
        val label = strings.getString(if (isFavorite) "remove" else "action_favourite")
        val icon =
            if (isFavorite) R.drawable.favorite_filled else R.drawable.favourite_stroke

        return ValmetroListViewItem.SecondaryCTA(label, icon) {
            favouriteButtonClicked(isFavorite)
        }
    }


    /**
     * Sorts each offer by its MASTER rights. For buy or rent, a package is listed when it is
     * (buyable and TVOD buying is enabled) or rentable. For watch, a playable item is labelled
     * with the source name, or with the repository's play string when the name is blank. The
     * posted order is watch items, then an order_options header, then the order items.
     */
    fun getOnDemands(onDemand: List<Container>, buyTVODEnabled: Boolean) {
        val mutableWatchList = mutableListOf<ValmetroListViewItem>()
        val mutableRentOrderList = mutableListOf<ValmetroListViewItem>()
        onDemand.forEach { container ->
            container.findAssets().find { it.assetType == "MASTER" }?.let { masterAsset ->

                val rights = Rights.of(masterAsset.rights)
                when (rights) {
                    "buy", "rent" -> {
                        masterAsset.commercialPackages.forEach { commercialPackage ->
                            if (commercialPackage.isBuyable() && buyTVODEnabled || commercialPackage.isRentable()) {
                                mutableRentOrderList.add(getOrderOptionItem(commercialPackage, container))
                            }
                        }
                    }
                    "watch" -> {
                        mutableWatchList.add(
                            ValmetroListViewItem.PlayableItem(
                                if (container.metadata.extendedMetadata.source.name.isNotBlank()) {
                                    strings.getString("play_from") + " " + container.metadata.extendedMetadata.source.name
                                } else {
                                    repository.getPlayString(container, container)
                                },
                                container.metadata.extendedMetadata.source.image43,
                                {
                                    navigateToPlayer(container, Container(), "MASTER")
                                }
                            )
                        )
                    }
                    else -> Unit
                }
            }
        }

        // Order options are only shown when there is at least one playable item
        if (mutableWatchList.isNotEmpty()) {
            val mergedList = mutableListOf<ValmetroListViewItem>()

            mergedList.addAll(mutableWatchList)

            if (mutableRentOrderList.isNotEmpty()) {
                mergedList.add(
                    ValmetroListViewItem.OnDemandCategory(
                        strings.getString("order_options")
                    )
                )
                mergedList.addAll(mutableRentOrderList)
            }

            (onDemands as MutableLiveData<List<ValmetroListViewItem>>).postValue(mergedList)
        }

    }


    /**
     * The lambda captures the container passed in, so each new trailer needs a new CTA.
     */
    private fun getTrailerCta(trailer: Container) = ValmetroListViewItem.SecondaryCTA(
        strings.getString("trailer"),
        R.drawable.ic_trailer,
    ) {
        navigateToPlayer(
            container = trailer,
            recordingContainer = Container(),
            "TRAILER"
        )
    }


    /**
     * Events sent through _vmEvents for the screen to act on.
     */
    sealed interface DetailsVmEvent {
        data class NotifyUser(val message: String) : DetailsVmEvent

        object OpenRecordSeriesDialog : DetailsVmEvent

        data class OpenEditRecordingDialog(val recording: SingleRecording) : DetailsVmEvent

        data class OpenCancelRecordingDialog(val recording: SingleRecording) : DetailsVmEvent

        data class OpenConflictRecordingDialog(val recording: SingleRecording) : DetailsVmEvent

        /**
         * The callback receives the season number the user picked.
         */
        data class DisplaySelectSeasonDialog(
            val selectedSeason: Int,
            val seasonWithEpisodesList: List<SeasonWithEpisodes>,
            val callbackAction: ((Int) -> Unit),
        ) : DetailsVmEvent
    }


    /**
     * seasonNumber is matched against the first value of the seasons pair to find the selected
     * season.
     */
    data class SeasonWithEpisodes(
        val seasonNumber: Int,
        val season: SeasonDetails,
        val episodes: List<Container>,
    )
}
