/*
 * Keeps the state a details screen reads for one container. The ContainerDetails are set into
 * viewDetailsResult, and the title, subtitles, rental expiry, ratings, asset model, bookmark and
 * favourite visibility are each mapped from it as LiveData. Showtimes pass from showtimeItems
 * through two lazily shared StateFlows to hasSchedule. Until viewDetailsResult holds a value, the
 * LiveData mapped from it emit nothing, while viewDetailsResultFlow already holds the
 * constructor's viewDetails.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.BaseViewModel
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
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.details.EpisodeItem
import com.valmetro.mediaroom.tvx.ui.main.details.domain.DetailsRecordingUseCase
import com.valmetro.mediaroom.tvx.ui.main.details.domain.ShowtimeUseCase
import com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel
import com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsModel
import com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsRecordingState
import com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeSectionUiItem
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingState
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

// State behind the details screen: its coroutine jobs, the repositories and use cases
// it depends on, the event channels, and the live data and flows the screen observes.
class DetailsViewModel(
    var viewDetails: ContainerDetails,
    val forContainer: Container,
    val forChannel: Container,
    private val strings: StringsDelegate,
    val user: User,
    private val sdkCache: SdkCache,
    private val channels: ChannelsRepository,
    private val analyticsManager: AnalyticsManager,
    val repository: DetailsRepository,
    private val recordingsRepository: RecordingsRepository,
    val featureEnabler: FeatureEnabler,
    private val appStateProvider: AppStateProvider,
    private val showtimeUseCase: ShowtimeUseCase,
    private val lookbackUseCase: LookbackUseCase,
    private val recordingUseCase: DetailsRecordingUseCase,
    val epgRepository: EpgRepository
) : BaseViewModel() {

    private val showtimeMapper: ShowtimeMapper = ShowtimeMapper()


    /**
     * Buffered, so a send does not suspend until the buffer fills; each event is delivered to one
     * collector only.
     */
    private val _vmEvents = Channel<DetailsVmEvent>(Channel.BUFFERED)


    private val vmEvents = _vmEvents.receiveAsFlow()

    /**
     * These flags are fixed at false here, so every check that reads them takes the false branch.
     */
    private val isEpisode = false

    private val isLiveEpisode = false

    private val isMovie = false

    private val withOnDemand = false


    /**
     * Source of every details-derived value below; it has no value until one is set.
     */
    private val viewDetailsResult: MutableLiveData<ContainerDetails> =
        MutableLiveData<ContainerDetails>()


    /**
     * Shared eagerly from construction and seeded with the constructor's viewDetails, so
     * collectors see a value before viewDetailsResult is first set.
     */
    private val viewDetailsResultFlow: StateFlow<ContainerDetails> =
        viewDetailsResult.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, viewDetails)


    /**
     * Reading this gives a Lazy whose value calls getOnDemandChannelSubscription on its first
     * access only.
     */
    private val onDemands by lazy {
        lazy {
            repository.getOnDemandChannelSubscription()
        }
    }


    private val episodesAndSeasonsSubtitle = MutableLiveData<String>()


    /**
     * switchMap drops the genres LiveData of the previous details, so only the latest details
     * build the subtitle.
     */
    private val ratingYearGenresDurationsSubTitle =
        viewDetailsResult.switchMap { vd ->
            repository.getGenres().map { genres ->
                vd.getRatingYearGenresDurationsSubTitle(genres)
            }
        }


    private val showtimeItems = MutableStateFlow(listOf<ShowtimeUiItem>())


    /**
     * Lazily starts mapping on the first collection and keeps running in viewModelScope after
     * that.
     */
    private val allAiringsUiItems: StateFlow<List<ShowtimeSectionUiItem>> =
        showtimeItems.map {
            it.withFirstCollapsed()
        }.stateIn(viewModelScope, SharingStarted.Lazily, listOf())

    private val detailsShowtimeUiItems: StateFlow<List<ShowtimeSectionUiItem>> =
        allAiringsUiItems.map {
            it.filterDetailsItems()
        }.stateIn(viewModelScope, SharingStarted.Lazily, listOf())


    /**
     * For example, one section holding one empty on-demand item gives false, an empty list gives
     * false, and one section with two items gives true.
     */
    private val hasSchedule: LiveData<Boolean> =
        detailsShowtimeUiItems.map { items ->
            // A single empty on-demand entry doesn't count as a schedule
            val hasOnlyZeroSizeOnDemand =
                items.size == 1 && items[0].items.size == 1 && items[0].items[0].isEmptyOnDemand

            items.isNotEmpty() && !hasOnlyZeroSizeOnDemand
        }.asLiveData()


    /**
     * False when there are no details yet or no best-match schedule; otherwise the lookback use
     * case decides.
     */
    private val hasOnDemand: LiveData<Boolean> =
        viewDetailsResult.map { vd: ContainerDetails? ->
            vd?.schedule?.bestMatch?.let {
                lookbackUseCase.hasBestLookback(it)
            } ?: false
        }


    private var selectedTabTag: String? = null


    val title =
        viewDetailsResult.map {
            it.title
        }


    /**
     * Non-episodes get an empty string rather than null, so the screen can bind it directly.
     */
    private val episodeTitle =
        viewDetailsResult.map {
            if (it.isEpisode) {
                it.episodeTitle
            } else ""
        }

    private val longDescription =
        viewDetailsResult.map {
            it.description
        }


    /**
     * An empty or null programId gives "". Otherwise the text is read from the asset model's value
     * at the moment the details arrive, so it is null if that model has no value yet.
     */
    private val rentalExpiry =
        viewDetailsResult.map {
            if (it.programId.isNullOrEmpty()) {
                return@map ""
            }
            repository.getAssetDetailsModel(it.programId!!).value?.rentalExpiryDateFormatted
        }.switchMap { text ->
            MutableLiveData(text)
        }


    private val rottenTomatoes: LiveData<RottenTomatoesModel> =
        viewDetailsResult.map {
            repository.getRottenTomatoesModel(it)
        }


    private val originalAiringDate =
        viewDetailsResult.map {
            it.originalAiringDate ?: ""
        }


    private val actionButtonCTA: MutableLiveData<ValmetroListViewItem.PrimaryCTA> =
        MutableLiveData<ValmetroListViewItem.PrimaryCTA>()


    private val playLiveButtonCTA: MutableLiveData<ValmetroListViewItem.PrimaryCTA> =
        MutableLiveData<ValmetroListViewItem.PrimaryCTA>()


    private val _restartButtonText = MutableLiveData<String>()

    private val restartButtonText: LiveData<String> = _restartButtonText


    private val loggedIn = MutableLiveData<Boolean>()


    /**
     * An empty or null programId gives a fresh MutableLiveData with no value, so the switchMaps
     * below emit nothing for it.
     */
    private val assetDetailsModel: LiveData<MutableLiveData<AssetDetailsModel>> =
        viewDetailsResult.map {
            if (it.programId.isNullOrEmpty()) {
                return@map MutableLiveData<AssetDetailsModel>()
            }
            repository.getAssetDetailsModel(it.programId!!)
        }


    /**
     * A null bookmark is reported as -1.
     */
    private val currentBookmark: LiveData<Int> =
        assetDetailsModel.switchMap { assetModel ->
            assetModel.map {
                it.bookmark ?: -1
            }
        }


    /**
     * Built with the viewDetails property as it stands when the asset model emits, not with the
     * ContainerDetails that chose that model.
     */
    private val detailsModel: LiveData<DetailsModel> =
        assetDetailsModel.switchMap { assetModel ->
            assetModel.map {
                DetailsModel(it, viewDetails)
            }
        }


    private val genreListText =
        viewDetailsResult.map {
            repository.getGenreListText(it?.deepGenres ?: listOf())
        }


    /**
     * Starts as true, so the screen is loading until something sets it false.
     */
    val _loading: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>().apply {
            value = true
        }

    /**
     * Maps a null value to false.
     */
    private val loading = _loading.map {
        it == true
    }


    private val hasEpisodes = MutableStateFlow(false)


    val isRecordable: LiveData<Boolean> =
        repository.isRecordable.asLiveData()


    private val _recordingButtonState =
        MutableStateFlow<DetailsRecordingState>(DetailsRecordingState.Unknown)

    private val _recordingStatus = Channel<RecordingState>(Channel.BUFFERED)

    private val trailerEnabled: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>().apply { value = true }


    private var trailer: Container? = null

    private val trailerCta: MutableLiveData<ValmetroListViewItem.SecondaryCTA> =
        MutableLiveData<ValmetroListViewItem.SecondaryCTA>()


    /**
     * With isMovie and isEpisode fixed at false, this is true only for series whose packs exist in
     * the repository.
     */
    private val isFavVisible =
        viewDetailsResult.map {
            repository.doesPackExist(it.packs) && (isMovie || isEpisode || it.isSeries)
        }

    private val favouriteCta = MutableLiveData<ValmetroListViewItem.SecondaryCTA>()


    private var fetchContentJob: Job? = null


    /**
     * Written through the mutable flow; the screen reads only the read-only view below.
     */
    private val _episodesUIItems = MutableStateFlow<List<EpisodeItem>>(listOf())

    private val episodesUIItems = _episodesUIItems.asStateFlow()


    private var seasons: Pair<Int, List<SeasonWithEpisodes>>? = null


    private val seasonsCount = MutableLiveData<Int>()


    private val currentSeasonText = MutableLiveData<String>()


    private val enableEpisodeUi = false
}
