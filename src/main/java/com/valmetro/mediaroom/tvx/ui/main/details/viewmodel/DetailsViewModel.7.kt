package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.compose.design.recording.RecordCtaType
import com.valmetro.mediaroom.tvx.compose.design.recording.RecordingButtonUiState
import com.valmetro.mediaroom.tvx.core.analytics.AnalyticsManager
import com.valmetro.mediaroom.tvx.core.repositories.details.DetailsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.ApiCallRunning
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.details.EpisodeItem
import com.valmetro.mediaroom.tvx.ui.main.details.domain.DetailsRecordingUseCase
import com.valmetro.mediaroom.tvx.ui.main.details.models.AssetDetailsModel
import com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsModel
import com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsRecordingState
import com.valmetro.mediaroom.tvx.ui.main.details.models.RottenTomatoesModel
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeSectionUiItem
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DetailsViewModel(
    val strings: StringsDelegate,
    private val analyticsManager: AnalyticsManager,
    internal val repository: DetailsRepository,
    private val recordingsRepository: RecordingsRepository,
    private val showtimeMapper: ShowtimeMapper,
    private val recordingUseCase: DetailsRecordingUseCase
) : BaseViewModel() {

    internal lateinit var viewDetails: ContainerDetails

    val vmEvents: Flow<DetailsVmEvent>

    val viewDetailsResult: MutableLiveData<ContainerDetails>
    private val onDemandsLazy: Lazy<LiveData<List<ValmetroListViewItem>>>
    /**
     * The LiveData is only built on the first read of onDemands.
     */
    val onDemands: LiveData<List<ValmetroListViewItem>> get() = onDemandsLazy.value

    val episodesAndSeasonsSubtitle: MutableLiveData<String>
    val ratingYearGenresDurationsSubTitle: LiveData<String>

    private val showtimeItems: MutableStateFlow<List<ShowtimeUiItem>>

    val allAiringsUiItems: StateFlow<List<ShowtimeSectionUiItem>>
    val detailsShowtimeUiItems: StateFlow<List<ShowtimeSectionUiItem>>

    val hasSchedule: LiveData<Boolean>
    val hasOnDemand: LiveData<Boolean>

    var selectedTabTag: String

    val longDescription: LiveData<String>
    val rentalExpiry: LiveData<String>

    val rottenTomatoes: LiveData<RottenTomatoesModel?>
    val originalAiringDate: LiveData<String>

    val actionButtonCTA: MutableLiveData<ValmetroListViewItem.PrimaryCTA>
    val playLiveButtonCTA: MutableLiveData<ValmetroListViewItem.PrimaryCTA>

    val restartButtonText: LiveData<String>

    val loggedIn: MutableLiveData<Boolean>

    /**
     * To pass all details for active item in Details page
     */
    val assetDetailsModel: LiveData<MutableLiveData<AssetDetailsModel>>

    /**
     * To maintain Bookmark value of current playable asset if it is started and not finished
     */
    val currentBookmark: LiveData<Int>


    val detailsModel: LiveData<DetailsModel?>
    val genreListText: LiveData<String>
    val loading: LiveData<Boolean>
    val isRecordable: LiveData<Boolean>

    private val _recordingButtonState: MutableStateFlow<DetailsRecordingState>
    val recordingButtonState: StateFlow<DetailsRecordingState>
    val recordingStatusChangedEvent: Flow<RecordingState>

    val trailerEnabled: MutableLiveData<Boolean>
    private var trailer: Container? = null
    val trailerCta: MutableLiveData<ValmetroListViewItem.SecondaryCTA?>

    val isFavVisible: LiveData<Boolean>
    val favouriteCta: MutableLiveData<ValmetroListViewItem.SecondaryCTA?>

    val episodesUIItems: StateFlow<List<EpisodeItem>>


    /**
     * Current season number paired with the list of seasons and their episodes.
     */
    private var seasons: Pair<Int, List<SeasonWithEpisodes>>

    val seasonsCount: MutableLiveData<Int>
    val currentSeasonText: MutableLiveData<String>




    val enableEpisodeUi: Boolean

    fun fetchRecordings() {
        // This does nothing until viewDetails is set.
        if (!::viewDetails.isInitialized) return

        updateRecordingButtonState()

        viewModelScope.launch {
            updateShowtimeList(viewDetails.showtimes)
        }
    }

    /**
     * Returns null before details are set or when no showtime matches. The first match wins.
     */
    fun findShowtimeProgram(programId: String): Container? {
        if (!::viewDetails.isInitialized) return null
        else return viewDetails.showtimes.firstOrNull { programId == it.findContentId() }
    }


    private var recordingUpdateJob: Job? = null
    /**
     * Any running lookup is cancelled first. Otherwise a slower earlier lookup could finish last
     * and overwrite the newer button state, because the update replaces the whole state.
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

            // A found single recording makes this false even for series content. With no recording
            // at all, the content's series flag decides.
            val isSeries = recording is SeriesRecording || (recording == null && viewDetails.content.isSeries)
            val newUiState = RecordingButtonUiState(
                ctaType = ctaType,
                text = text,
                isSeries = isSeries
            )
            _recordingButtonState.update {
                DetailsRecordingState(newUiState, recording)
            }
        }
    }

    private fun updateRecordingButtonLoadingState(loading: Boolean) {
        // Only the loading flag changes. The CTA type, text and recording stay as they are.
        _recordingButtonState.update { it.copy(buttonState = it.buttonState.copy(loading = loading)) }
    }

    private suspend fun updateShowtimeList(showtimes: List<Container>) {
        val currentShowtimes = showtimeItems.value
        // The current items are passed along with the new showtimes.
        val updatedShowtimes = showtimeMapper.mapShowtimeItems(showtimes, currentShowtimes)
        // Atomic update of the StateFlow to ensure thread safety
        showtimeItems.update { updatedShowtimes }
    }

    /**
     * Items are matched by programId. If nothing matches, the list is left unchanged. The
     * replacement is built from the passed-in item, not the one in the list, with only loading
     * changed. A null button state stays null.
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
     * An empty result posts nothing, so the previous counts, subtitle and seasons remain.
     */
    private fun updateSeasonsUI(result: List<SeasonWithEpisodes>) {
        if (result.isNotEmpty()) {
            val seasonCount = result.size
            var episodeCount = 0
            // Episodes are summed over all seasons. For example, seasons of 3 and 4 episodes give
            // "2 seasons, 7 episodes".
            result.forEach { episodeCount += it.episodes.size }
            val seasonText = if (seasonCount > 1) strings.getString("seasons") else strings.getString("season")
            // The plural is used only for counts above 1, so 0 episodes takes the singular word.
            val episodeText = if (episodeCount > 1) strings.getString("episodes") else strings.getString("episode")

            seasonsCount.postValue(seasonCount)

            episodesAndSeasonsSubtitle.postValue("$seasonCount $seasonText, $episodeCount $episodeText")
            // Keep the already selected season number, otherwise select the first season
            val seasonNumber = if (seasons.first != 0) seasons.first else result.first().seasonNumber
            setSeasons(Pair(seasonNumber, result))
            // This runs after setSeasons so the CTAs see the new season list.
            updateCTAs(viewDetails, seasons.second)
        }
    }

    private fun updateTrailerUI(container: Container) {
        // postValue allows calls off the main thread. Only the latest posted value is delivered.
        trailerEnabled.postValue(true)
        trailer = container
        trailerCta.postValue(getTrailerCta(container))
    }

    /**
     * Each read builds a new StateFlow that starts as an empty list. Its upstream stays collected
     * for 5 seconds after the last collector stops, then stops until collected again.
     */
    val recordings: StateFlow<List<SingleRecording>>
        get() = recordingsRepository.getRecordings().stateIn(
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
}
