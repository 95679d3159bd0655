/*
 * Holds the state of a details screen for one container. It is built with that container, a
 * channel container, an on-demand flag and analytics, details and recordings collaborators, and
 * keeps a loading flag, two conflated channels, fetched details, a movie flag and a seasons pair.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.core.analytics.AnalyticsManager
import com.valmetro.mediaroom.tvx.core.repositories.details.DetailsRepository
import com.valmetro.mediaroom.tvx.sdk.data.api.response.ApiException
import com.valmetro.mediaroom.tvx.sdk.data.entity.CommercialPackage
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.shared.recordings.calculateStatus
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingState
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.CONFLATED
import kotlinx.coroutines.launch
import kotlin.Pair
import timber.log.Timber

class DetailsViewModel(
    private val forContainer: Container,
    private val forChannel: Container,
    private val withOnDemand: Boolean,
    private val analyticsManager: AnalyticsManager,
    private val repository: DetailsRepository,
    private val recordingsRepository: RecordingsRepository,
    private val featureEnabler: FeatureEnabler
) : BaseViewModel() {

    /**
     * Starts as false, so observers first see that nothing is loading.
     */
    private val _loading = MutableLiveData(false)

    /**
     * With CONFLATED, a newer send replaces an event that has not yet been received.
     */
    private val _vmEvents = Channel<DetailsVmEvent>(CONFLATED)

    /**
     * Also conflated, so a slow collector gets only the latest recording state.
     */
    private val _recordingStatus = Channel<RecordingState>(CONFLATED)


    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var viewDetails: ContainerDetails


    /**
     * Read once when the view model is built.
     */
    private val isMovie: Boolean = forContainer.isMovie


    /**
     * Starts as -1 paired with an empty list.
     */
    private var seasons: Pair<Int, List<SeasonWithEpisodes>> = (-1) to emptyList()

}
