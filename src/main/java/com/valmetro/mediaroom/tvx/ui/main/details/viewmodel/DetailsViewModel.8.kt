package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valvovio.R
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.compose.design.recording.RecordCtaType
import com.valmetro.mediaroom.tvx.core.analytics.AnalyticsManager
import com.valmetro.mediaroom.tvx.core.repositories.details.DetailsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.UiElementState
import com.valmetro.mediaroom.tvx.ui.main.details.domain.DetailsRecordingUseCase
import com.valmetro.mediaroom.tvx.ui.main.details.domain.ShowtimeUseCase
import com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsRecordingState
import com.valmetro.mediaroom.tvx.ui.main.details.models.RentOrPurchaseModel
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class DetailsViewModel @Inject constructor(
    private val strings: StringsDelegate,
    private val analyticsManager: AnalyticsManager,
    internal val repository: DetailsRepository,
    private val recordingsRepository: RecordingsRepository,
    private val showtimeUseCase: ShowtimeUseCase,
    private val recordingUseCase: DetailsRecordingUseCase,
) : BaseViewModel() {

    var selectedTabTag: String

    private val recordingButtonState: StateFlow<DetailsRecordingState>

    private var fetchContentJob: Job? = null

    private var seasons: Pair<Int, List<SeasonWithEpisodes>>

    private var showtimeJob: Job? = null
    private var recordingJob: Job? = null

    @VisibleForTesting
    internal lateinit var viewDetails: ContainerDetails

    @VisibleForTesting
    internal val forContainer: Container

    fun onRecordingButtonClick() {

        val recordingInfo = recordingButtonState.value
        // SCHEDULED and CANCEL need an existing recording and do nothing when it is null. Other
        // button types are ignored.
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

    fun onShowtimeRecordClick(showtime: ShowtimeUiItem, ctaType: RecordCtaType) {
        // Showtime clicks are ignored until the details have loaded.
        if (!this::viewDetails.isInitialized) return

        // A showtime whose program id is not in the loaded details is ignored.
        val program = viewDetails.showtimes.firstOrNull { showtime.programId == it.id } ?: return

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

        fun playShowtimeProgram(programId: String) {
        // Unknown program ids do nothing.
        val program = findShowtimeProgram(programId) ?: return
        openPlayer(program)
    }


    @VisibleForTesting
    internal val _loading = MutableLiveData<Boolean>()

    fun purchase(
        retOrPurchaseModel: RentOrPurchaseModel, pinCode: String,
    ): LiveData<DetailsState> {
        // change state to loading
        _loading.postValue(true)
        // Callers get a fresh LiveData per purchase, starting in the default state until the
        // coroutine posts an outcome.
        val result = MutableLiveData<DetailsState>(DetailsState.DetailsDefaultState)
        // Falls back to the container id when the metadata content id is empty, so analytics
        // always get an identifier.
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

            // Any result code other than "OK" counts as failure. The message prefers message, then
            // errorDescription, then resultDescription, taking the first that is not empty.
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
                analyticsManager.adobe.actions.rentPurchaseSuccess(
                    forContainer.metadata.extendedMetadata.dlum.umId,
                    retOrPurchaseModel.assetTitle,
                    retOrPurchaseModel.offerId,
                    retOrPurchaseModel.price.replace(Regex("[^0-9.]"), ""),
                    retOrPurchaseModel.isRental
                )

                // The details are refetched before success is posted, so observers reacting to
                // success see the purchased state.
                fetchAndUpdateViewDetails(forContainer)
                result.postValue(DetailsState.DetailsPurchaseSuccess)
            }
            // Loading is cleared after either branch.
            _loading.postValue(false)
        }
        return result
    }

        fun reloadShowtimes() {
            // A newer reload cancels the running one, so an older showtime result cannot overwrite
            // a newer one.
            if (showtimeJob != null && showtimeJob!!.isActive) {
                showtimeJob?.cancel()
            }

            showtimeJob = viewModelScope.launch {
                val uaid = forContainer.findUaid()
                val result = showtimeUseCase.loadShowtimes(uaid)
                if (result.isSuccess) {
                    val list = result.getOrThrow()
                    // The details are updated before the list so both hold the same showtimes. On
                    // failure neither changes and the error is only logged.
                    viewDetails.updateShowtimes(list)
                    updateShowtimeList(list)
                }

                result.exceptionOrNull()?.let {
                    Timber.e("Failed to load showtimes for $uaid. ${it.message}")
                }
            }
    }

        fun scheduleRecording(
        recordingType: String, program: Container = forContainer,
    ) {
        // Clicks while a schedule request is running are dropped, not queued, so one tap cannot
        // schedule twice.
        if (recordingJob != null && recordingJob!!.isActive) {
            return
        }

        updateRecordingButtonLoadingState(true)

        recordingJob = viewModelScope.launch {

            if (program.findChannelId() == 0) {
                // programs without a channel take the channel of the details screen
                program.updateChannelId(getChannelId())
            }
            val recording = recordingsRepository.scheduleRecording(
                program,
                recordingType == "series"
            )
            processScheduleRecordingResult(recording)
            updateRecordingButtonLoadingState(false)

            // Recordings are refetched after the button leaves its loading state, so the button
            // state is refreshed from the new list.
            fetchRecordings()
        }
    }

    fun selectSeasonClicked() {
        // The picker only opens when there is more than one season to choose from. The first value
        // is the selected season number.
        if (seasons.second.size > 1)
            emitEvent(DetailsVmEvent.DisplaySelectSeasonDialog(seasons.first, seasons.second) {
                updateSeasonData(it)
            })
    }

    fun updateSeasonData(seasonNumber: Int) {
        // Only the selection changes. The season list is kept as is.
        setSeasons(Pair(seasonNumber, seasons.second))
        emitUiElementState(UiElementState.LoadingUiElementFinished)
    }

    fun updateStatus() {
        // Unlike reloadShowtimes, a running fetch is kept and the new request is ignored.
        if (fetchContentJob != null && fetchContentJob!!.isActive)
            return
        fetchContentJob = viewModelScope.launch {
            fetchAndUpdateViewDetails(forContainer)
        }
    }

    @VisibleForTesting
    internal fun getFavouriteCta(isFavorite: Boolean): ValmetroListViewItem.SecondaryCTA {
        val label = strings.getString(if (isFavorite) "remove" else "action_favourite")
        val icon =
            if (isFavorite) R.drawable.ic_favourite_filled else R.drawable.ic_favourite_stroke

        // The click handler receives the state the button was built with, not a value read at
        // click time.
        return ValmetroListViewItem.SecondaryCTA(label, icon) {
            favouriteButtonClicked(isFavorite)
        }
    }

}
