package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.AnalyticsUtils
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.domain.LookbackUseCase
import com.valmetro.mediaroom.tvx.core.repositories.details.DetailsRepository
import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getDateFormattedMMMddYYYY
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getTimeFormatted
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.details.EpisodeItem
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingState
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DetailsViewModel(
    private val forContainer: Container,
    private val forChannel: Container,
    private val strings: StringsDelegate,
    private val user: User,
    private val sdkCache: SdkCache,
    private val repository: DetailsRepository,
    private val recordingsRepository: RecordingsRepository,
    private val featureEnabler: FeatureEnabler,
    private val lookbackUseCase: LookbackUseCase
) : BaseViewModel() {

    private lateinit var viewDetails: ContainerDetails

    val showtimeItems = MutableStateFlow<List<ShowtimeUiItem>>(emptyList())
    val title: LiveData<String> = MutableLiveData()
    val actionButtonCTA = MutableLiveData<ValmetroListViewItem.PrimaryCTA>()
    val playLiveButtonCTA = MutableLiveData<ValmetroListViewItem.PrimaryCTA>()
    private val _restartButtonText = MutableLiveData<String>()
    private val _loading = MutableLiveData<Boolean>()
    val hasEpisodes = MutableStateFlow(false)
    private val _episodesUIItems = MutableStateFlow<List<EpisodeItem>>(emptyList())
    private var seasons: Pair<Int, List<SeasonWithEpisodes>> = Pair(0, emptyList())
    val currentSeasonText = MutableLiveData<String>()

    private fun mapEpisodesToUIItems(selectedSeasonWithEpisodes: SeasonWithEpisodes): List<EpisodeItem> =
        selectedSeasonWithEpisodes.episodes.map { container ->
            val isLookback =
                if (featureEnabler.lookBackEnabled) lookbackUseCase.isProgramInLookbackWindow(
                    container
                ) else false
            return@map DetailsConverter.mapEpisodeUIItem(
                content = container,
                isLookback = isLookback,
                strings = strings,
                onClick = { safeNavigateToDetails(container, forChannel) },
                onLookbackClick = {
                    if (isLookback) openPlayer(container)
                }
            )
        }

    private fun mapRentalExpiry(
        rentalExpiryTimeSeconds: Long?,
        language: Language
    ): MutableLiveData<String> {
        val expire = MutableLiveData("")
        // A null or zero expiry means no rental end, so the returned LiveData keeps its initial
        // empty string.
        if (rentalExpiryTimeSeconds != null && rentalExpiryTimeSeconds != 0L) {
            val yourExpireDay = LocalDateTime.ofInstant(
                Instant.ofEpochSecond(rentalExpiryTimeSeconds),
                ZoneId.systemDefault()
            )

            // Expiry more than 7 days away is shown as owned rather than as a date. For example,
            // an expiry 10 days out yields "you_own_it", while one 3 days out yields the formatted
            // date and time.
            val formattedDate = if (yourExpireDay > LocalDateTime.now(ZoneId.systemDefault())
                    .plusDays(7)
            ) {
                strings.getString("you_own_it")
            } else {
                String.format(
                    strings.getString("expire_date_and_time"),
                    getDateFormattedMMMddYYYY(yourExpireDay),
                    getTimeFormatted(yourExpireDay, language.createLocale())
                )
            }
            // postValue delivers on the main thread later, so a caller reading value right after
            // this returns still sees the empty string.
            expire.postValue(formattedDate)
        }
        return expire
    }

    private fun navigateToDetails(contentItemContainer: Container, channel: Container) {
        navigate(
            NavigationEvent.ToAction(
                CoreViewModelAction.OpenViewDetails(contentItemContainer, channel)
            )
        )
    }

    private fun navigateToPlayer(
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

    private fun processScheduleRecordingResult(result: SingleRecording) {
        // Any status other than the ones listed, including null, is reported as Failed. "Recorded"
        // is treated the same as Recording.
        when (result.status) {
            "Scheduled" -> {
                emitRecordingStatus(RecordingState.Scheduled)
            }

            "Recording", "Recorded" -> {
                emitRecordingStatus(RecordingState.Recording)
            }

            "Conflicted" -> {
                // The conflict dialog event is emitted before the Conflict state.
                emitEvent(DetailsVmEvent.OpenConflictRecordingDialog(result))
                emitRecordingStatus(RecordingState.Conflict)
            }

            else -> {
                emitRecordingStatus(RecordingState.Failed)
            }
        }
    }

    private fun safeNavigateToDetails(content: Container, channel: Container) {
        viewModelScope.launch {
            navigateToDetails(content, channel)
        }
    }

    private fun scheduleShowtimeRecording(showtime: ShowtimeUiItem, program: Container) {
        viewModelScope.launch {
            updateShowtimeRecordingLoadingState(showtime, true)
            val result = recordingsRepository.scheduleRecording(program, false)
            // The loading flag is cleared before the result is mapped, whatever status comes back.
            updateShowtimeRecordingLoadingState(showtime, false)
            fetchRecordings()
            processScheduleRecordingResult(result)
        }
    }

    private fun setSeasons(seasons: Pair<Int, List<SeasonWithEpisodes>>) {
        this.seasons = seasons
        // Seasons that have no episodes do not count towards hasEpisodes.
        hasEpisodes.update { seasons.second.any { it.episodes.isNotEmpty() } }
        // When no season matches the selected number, the season text, episode list and analytics
        // are left untouched.
        val selectedSeason = seasons.second.find { it.seasonNumber == seasons.first }
        if (selectedSeason != null) {
            val txt = selectedSeason.season.displayTitle
            currentSeasonText.postValue(txt)
            _episodesUIItems.value = mapEpisodesToUIItems(selectedSeason)
            // viewDetails is lateinit, so seasons must only be set after details have loaded, or
            // this throws. An empty content id falls back to the uaid for analytics.
            val contentId = viewDetails.content.findContentId().ifEmpty {
                viewDetails.content.findUaid()
            }
            AnalyticsUtils.seasonSelected(contentId, title.value ?: "", txt)
        }
    }

    private fun setupLookBackButton(): Boolean {
        // When lookback is off, the restart text is not cleared here, and the caller posts Play
        // Live instead.
        if (!featureEnabler.lookBackEnabled) return false
        // Prefers the newest playable lookback showtime by start time. If there is none, or its
        // program cannot be found, it falls back to the newest episode still in the lookback
        // window by airing start.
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

            // Zero or negative hours show the limit-reached message instead of a count.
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
        // True means the restart CTA has already been posted, so the caller must not overwrite it
        // with Play Live.
        return latestLookbackShowtime != null
    }

    private suspend fun showLoadingFetchViewDetails() {
        _loading.postValue(true)
        fetchAndUpdateViewDetails(forContainer)
        _loading.postValue(false)
    }

    private var favouritesJob: Job? = null

    private fun subscribeToFavouritesFromCache() {
        // Only one collector is kept, so each favourites emission triggers a single refetch.
        if (favouritesJob?.isActive == true) favouritesJob?.cancel()
        favouritesJob = viewModelScope.launch {
            sdkCache.userFavorites.collect {
                // Every favourites emission refetches the full details for the same container.
                fetchAndUpdateViewDetails(forContainer)
            }
        }
    }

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
            // The out-of-home restriction takes precedence over both the restart and the Play Live
            // buttons.
            user.isOutOfHome && forChannel.metadata.isNotAvailableOutOfHome -> {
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

}
