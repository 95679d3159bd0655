/*
 * A view model that receives a strings delegate, analytics, details and recordings repositories
 * and two use cases by constructor injection, and keeps its state in mutable properties, a state
 * flow, a job handle and live data.
 */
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

/**
 * Only the details repository is internal rather than private, so code elsewhere in the module can
 * reach it directly.
 */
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


    /**
     * Stays null until a coroutine job is assigned; keeping the handle lets that job be cancelled
     * or checked later.
     */
    private var fetchContentJob: Job? = null


    /**
     * The Int in the pair is kept apart from the season list.
     */
    private var seasons: Pair<Int, List<SeasonWithEpisodes>>


    @VisibleForTesting
    internal val forContainer: Container


    /**
     * Created with no value, so reads return null until something is posted or set.
     */
    @VisibleForTesting
    internal val _loading = MutableLiveData<Boolean>()

}
