package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.compose.design.recording.RecordCtaType
import com.valmetro.mediaroom.tvx.compose.design.recording.RecordingButtonUiState
import com.valmetro.mediaroom.tvx.core.analytics.AnalyticsManager
import com.valmetro.mediaroom.tvx.core.domain.LookbackUseCase
import com.valmetro.mediaroom.tvx.core.repositories.details.DetailsRepository
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.epg.EpgRepository
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getRatingYearGenresDurationString
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.PrimaryCTA
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem.SecondaryCTA
import com.valmetro.mediaroom.tvx.ui.main.details.EpisodeItem
import com.valmetro.mediaroom.tvx.ui.main.details.domain.DetailsRecordingUseCase
import com.valmetro.mediaroom.tvx.ui.main.details.domain.ShowtimeUseCase
import com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsRecordingState
import com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingState
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DetailsViewModel(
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

    private lateinit var viewDetails: ContainerDetails
    /**
     * CONFLATED keeps only the latest undelivered event, so a burst before collection delivers
     * just the last one. receiveAsFlow hands each event to a single collector.
     */
    private val _vmEvents = Channel<DetailsVmEvent>(Channel.CONFLATED)
    val vmEvents = _vmEvents.receiveAsFlow()

    private val isEpisode: Boolean = forContainer.isEpisode()
    private val isLiveEpisode: Boolean = forContainer.isLiveEpisode()
    private val isMovie: Boolean = forContainer.isMovie()
    private val withOnDemand: Boolean = isMovie || isEpisode

    private val viewDetailsResult: MutableLiveData<ContainerDetails> = MutableLiveData()
    /**
     * Lazily starts collecting on the first subscriber and never stops. The value is null until
     * the first details arrive.
     */
    val viewDetailsResultFlow: StateFlow<ContainerDetails?> =
        viewDetailsResult.asFlow().stateIn(viewModelScope, SharingStarted.Lazily, null)

    val onDemands: LiveData<List<ValmetroListViewItem>> by lazy { MutableLiveData<List<ValmetroListViewItem>>() }

    private val episodesAndSeasonsSubtitle = MutableLiveData("")
    val ratingYearGenresDurationsSubTitle = viewDetailsResult.map {
        it.content.getRatingYearGenresDurationString(user.settings.language)
    }
    private val showtimeItems = MutableStateFlow(emptyList<ShowtimeUiItem>())

    /**
     * mapLatest cancels mapping of a stale list when a newer one arrives.
     */
    val allAiringsUiItems = showtimeItems.mapLatest { showTimes ->
        showtimeMapper.mapAllAiringsUiSections(showTimes)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    val detailsShowtimeUiItems = allAiringsUiItems.mapLatest { mappedShowtimes ->
        showtimeMapper.mapDetailsUiSections(mappedShowtimes)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    /**
     * A schedule exists only if at least one showtime is a channel airing.
     */
    private val hasSchedule = showtimeItems.asLiveData().map { items ->
        items.any { it.isChannel() }
    }
    private val hasOnDemand = onDemands.map { items ->
        items.isNotEmpty()
    }

    var selectedTabTag = "showTimes"

    /**
     * Movies prefer the content title over channelTag. Everything else prefers channelTag and
     * falls back to the title.
     */
    private val title = viewDetailsResult.map { result ->
        if (result.isMovie) {
            result.content.title.ifEmpty { result.channelTag }
        } else {
            result.channelTag.ifEmpty { result.content.title }
        }
    }

    private val episodeTitle = viewDetailsResult.map {
        it.content.episodeTitle
    }

    private val longDescription = viewDetailsResult.map {
        it.content.longDescription.ifEmpty {
            it.content.shortDescription
        }
    }

    /**
     * Rental expiry text built from the rental end date of the first on-demand asset.
     */
    val rentalExpiry = viewDetailsResult.switchMap {
        // Any missing link (no on-demand, entitlement or asset) yields a null rental end.
        val rentalEnd = it.onDemand.firstOrNull()
            ?.findEntitlement()?.assets?.firstOrNull()?.rentalEndDate
        // Language is read from sdkCache at emission time, not from the constructor user.
        mapRentalExpiry(rentalEnd, sdkCache.user.value.settings.language)
    }

    private val rottenTomatoes = viewDetailsResult.map {
        // The critic score falls back to the audience score. No model is produced unless a rating
        // and a link are both present, but the model still gets both raw scores.
        val rottenTomatoesRating = it.content.rottenTomatoes.ifBlank { it.content.rottenTomatoesAudience }
        val rottenTomatoesLink: String = it.content.rottenTomatoesLink
        if (rottenTomatoesRating.isNotBlank() && rottenTomatoesLink.isNotBlank()) {
            RottenTomatoesModel(
                it.content.rottenTomatoes,
                it.content.rottenTomatoesAudience,
                it.content.rottenTomatoesLink
            )
        } else {
            null
        }
    }
    private val originalAiringDate = viewDetailsResult.map {
        it.content.originalAirDate
    }
    val actionButtonCTA: MutableLiveData<PrimaryCTA?> = MutableLiveData()
    val playLiveButtonCTA: MutableLiveData<PrimaryCTA?> = MutableLiveData()

    private val _restartButtonText: MutableLiveData<String> = MutableLiveData("")
    val restartButtonText: LiveData<String> = _restartButtonText

    private val loggedIn: MutableLiveData<Boolean> = MutableLiveData(user.isLoggedIn())

    val assetDetailsModel = viewDetailsResult.map { details ->
        val assetDetails = DetailsConverter.mapAssetDetailsModel(details) {
            channels.hasSubscribedChannel(details.channelId)
        }
        // Each emission wraps the model in a new MutableLiveData, so observers receive a LiveData
        // rather than the model.
        MutableLiveData(assetDetails)
    }

    private val currentBookmark = viewDetailsResult.map {
        it.content.currentBookmark
    }

    private val detailsModel = viewDetailsResult.switchMap {
        liveData {
            emit(DetailsConverter.mapDetailsModel(it, user))
        }
    }

    val genreListText = viewDetailsResult.map {
        DetailsConverter.getGenreList(it.content, forContainer, user)
    }

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    /**
     * Whether the show has any episodes.
     */
    val hasEpisodes = MutableStateFlow(false)

    /**
     * Recomputes only when details or hasEpisodes emit. showtimeItems is read as a snapshot, so a
     * new showtime list alone does not re-evaluate this.
     */
    val isRecordable = viewDetailsResultFlow.combine(hasEpisodes) { viewDetails, hasEpisodes ->
        if (featureEnabler.recordingsEnabled && viewDetails != null) {
            // The channel id falls back from the details, to forContainer, to forChannel. Only the
            // first two are checked for a positive value.
            val channelId =
                viewDetails.channelId.takeIf { it > 0 } ?: forContainer.findChannelId()
                    .takeIf { it > 0 }
                    ?: forChannel.findChannelId()

            val hasSubscriptionToChannel = channels.hasSubscribedChannel(channelId)
            val hasRecordableAiring = showtimeItems.value.any { it.isRecordable() }
            when {
                // A series needs a subscribed channel and either a recordable airing or known
                // episodes.
                viewDetails.content.isSeries() -> hasSubscriptionToChannel && (hasRecordableAiring || hasEpisodes)
                else -> {
                    val hasRecordableAsset = forContainer.isRecordable()
                    // An airing ending exactly now counts as already played.
                    val isAiringAlreadyPlayed = forContainer.airingEndTimeMills <= System.currentTimeMillis()
                    hasRecordableAsset && hasSubscriptionToChannel && hasRecordableAiring && !isAiringAlreadyPlayed
                }
            }
        } else {
            false
        }
    }.asLiveData()

    private val _recordingButtonState = MutableStateFlow(
        DetailsRecordingState(
            RecordingButtonUiState(RecordCtaType.RECORD),
            null
        )
    )
    val recordingButtonState = _recordingButtonState.asStateFlow()

    private val _recordingStatus = Channel<RecordingState>(Channel.CONFLATED)
    val recordingStatusChangedEvent = _recordingStatus.receiveAsFlow()

    private val trailerEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    private var trailer: Container = Container()
    /**
     * trailer must be declared above this line, because the initial CTA is built from the empty
     * Container.
     */
    val trailerCta: MutableLiveData<SecondaryCTA?> = MutableLiveData(
        getTrailerCta(trailer)
    )

    val isFavVisible = viewDetailsResult.map { content ->
        (isFavouritesOptionEnabled() && canAddContentToFavorites(content.content)).apply {
            if (this) {
                subscribeToFavouritesFromCache()
            }
        }
    }

    val favouriteCta: MutableLiveData<SecondaryCTA?> = MutableLiveData(
        getFavouriteCta()
    )

    private var fetchContentJob: Job

    /**
     * Initializers and this block run top to bottom, so properties declared below (seasons,
     * _episodesUIItems) are not yet assigned while this block runs.
     */
    init {
        showtimeItems.onEach {
            // viewDetails is lateinit, and showtimeItems emits its initial empty list before any
            // details are fetched. Reading it unset throws UninitializedPropertyAccessException,
            // so CTAs are only refreshed once details exist and have showtimes.
            if (this::viewDetails.isInitialized) {
                viewDetails.takeIf { details -> details.showtimes.isNotEmpty() }?.let { details ->
                    updateCTAs(details, seasons.second)
                }
            }
        }.launchIn(viewModelScope)

        fetchContentJob = viewModelScope.launch {
            // postValue may be called from any thread. The value reaches observers later, on the
            // main thread.
            _loading.postValue(true)
            val result = fetchAndUpdateViewDetails(forContainer)
            // Series info loads concurrently, and CTAs are updated only after it completes.
            val seriesInfo = async { result.seriesInfo(this@DetailsViewModel) }
            coroutineScope {
                updateCTAs(result, seriesInfo.await())
            }
        }

        viewModelScope.launch {
            // The cache stream carries bookmarks for all content, so only this container's ref is
            // applied.
            repository.bookmarksFlowFromCache().collect { bookmark ->
                if (bookmark.contentRef == forContainer.findContentRef()) {
                    updateBookmark(bookmark)
                }
            }
        }
    }

    private val _episodesUIItems = MutableStateFlow(emptyList<EpisodeItem>())
    val episodesUIItems = _episodesUIItems.asStateFlow()

    /**
     * An index paired with the loaded seasons and their episodes.
     */
    private var seasons: Pair<Int, List<SeasonWithEpisodes>> = Pair(0, emptyList())

    private val seasonsCount = MutableLiveData(0)
    val currentSeasonText = MutableLiveData("")
    private val enableEpisodeUi = isEpisode || isLiveEpisode
}
