/*
 * Holds the state for a details screen of a media asset and exposes it as observable LiveData and
 * StateFlow properties for the view layer. It is built from a strings delegate, analytics, details
 * and recordings repositories, a showtime mapper and a recording use case. Screen data such as
 * subtitles, CTAs, showtimes, seasons and recording state sits in separate holders, while vmEvents
 * and recordingStatusChangedEvent are plain Flows rather than held state.
 */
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

/**
 * Of the six constructor dependencies, only strings and repository are visible outside the class,
 * and repository only within the same module.
 */
class DetailsViewModel(
    val strings: StringsDelegate,
    private val analyticsManager: AnalyticsManager,
    internal val repository: DetailsRepository,
    private val recordingsRepository: RecordingsRepository,
    private val showtimeMapper: ShowtimeMapper,
    private val recordingUseCase: DetailsRecordingUseCase
) : BaseViewModel() {

    val vmEvents: Flow<DetailsVmEvent>


    val viewDetailsResult: MutableLiveData<ContainerDetails>

    private val onDemandsLazy: Lazy<LiveData<List<ValmetroListViewItem>>>

    /**
     * The getter reads onDemandsLazy.value on each access, so the first read creates the LiveData
     * and every later read returns that same instance.
     */
    val onDemands: LiveData<List<ValmetroListViewItem>> get() = onDemandsLazy.value


    val episodesAndSeasonsSubtitle: MutableLiveData<String>

    val ratingYearGenresDurationsSubTitle: LiveData<String>


    /**
     * Private and mutable, so only this class can replace the showtime list, while the public
     * showtime properties below are read-only StateFlows.
     */
    private val showtimeItems: MutableStateFlow<List<ShowtimeUiItem>>


    val allAiringsUiItems: StateFlow<List<ShowtimeSectionUiItem>>

    val detailsShowtimeUiItems: StateFlow<List<ShowtimeSectionUiItem>>


    val hasSchedule: LiveData<Boolean>

    val hasOnDemand: LiveData<Boolean>


    /**
     * A public var, so code outside the view model can write the selected tab tag directly.
     */
    var selectedTabTag: String


    val longDescription: LiveData<String>

    val rentalExpiry: LiveData<String>


    val rottenTomatoes: LiveData<RottenTomatoesModel?>

    val originalAiringDate: LiveData<String>


    val actionButtonCTA: MutableLiveData<ValmetroListViewItem.PrimaryCTA>

    val playLiveButtonCTA: MutableLiveData<ValmetroListViewItem.PrimaryCTA>


    val restartButtonText: LiveData<String>


    /**
     * Exposed as MutableLiveData, so any holder of this reference can set the logged-in value, not
     * just this class.
     */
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


    /**
     * Private writable holder for the recording button state; recordingButtonState is typed as a
     * read-only StateFlow, so observers cannot set it.
     */
    private val _recordingButtonState: MutableStateFlow<DetailsRecordingState>

    val recordingButtonState: StateFlow<DetailsRecordingState>

    val recordingStatusChangedEvent: Flow<RecordingState>


    val trailerEnabled: MutableLiveData<Boolean>

    /**
     * Starts as null and, being private, can only be set by this class.
     */
    private var trailer: Container? = null

    val trailerCta: MutableLiveData<ValmetroListViewItem.SecondaryCTA?>


    val isFavVisible: LiveData<Boolean>

    val favouriteCta: MutableLiveData<ValmetroListViewItem.SecondaryCTA?>


    val episodesUIItems: StateFlow<List<EpisodeItem>>



    /**
     * Current season number paired with the list of seasons and their episodes.
     */
    private var seasons: Pair<Int, List<SeasonWithEpisodes>>


    /**
     * Both season holders are public MutableLiveData, so values can be posted from outside as well
     * as from inside.
     */
    val seasonsCount: MutableLiveData<Int>

    val currentSeasonText: MutableLiveData<String>





    /**
     * A plain Boolean rather than LiveData, so its value is read when accessed and observers are
     * not notified of changes.
     */
    val enableEpisodeUi: Boolean

}
