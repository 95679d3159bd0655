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
    private var favouritesEditJob: Job? = null

    private val _loading = MutableLiveData(false)
    /**
     * CONFLATED keeps only the latest unread value, so trySend never suspends and a newer event
     * replaces an unconsumed older one.
     */
    private val _vmEvents = Channel<DetailsVmEvent>(CONFLATED)
    private val _recordingStatus = Channel<RecordingState>(CONFLATED)

    private lateinit var viewDetails: ContainerDetails

    private fun emitEvent(vmEvent: DetailsVmEvent) {
        _vmEvents.trySend(vmEvent)
    }

    private fun emitRecordingStatus(recordingState: RecordingState) {
        _recordingStatus.trySend(
            recordingState
        )
    }

    private fun favouriteButtonClicked(isFavoured: Boolean) {
        // Taps while an edit is still running are dropped, so at most one add or remove request is
        // in flight at a time.
        if (favouritesEditJob?.isActive != true) {
            favouritesEditJob = viewModelScope.launch {
                _loading.postValue(true)
                val ca: Container =
                    forContainer
                // The content id falls back to the container id when empty.
                val cId: String = ca.metadata.contentId.ifEmpty { ca.id }
                // The title falls back to the loaded details' title, then to an empty string.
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
                if (resultOfAction.isSuccess) {
                    if (!isFavoured) analyticsManager.newRelic.onAddFavorite(
                        cId,
                        cT
                    ) else analyticsManager.newRelic.onRemoveFavorite(cId, cT)
                }
                // Loading is cleared whether the request succeeded or failed.
                _loading.postValue(false)
                if (resultOfAction.isSuccess) {
                    analyticsManager.adobe.actions.favoriteAddedOrRemoved(
                        ca.metadata.extendedMetadata.dlum.umId,
                        cT,
                        !isFavoured
                    )
                    favouriteCta.postValue(
                        getFavouriteCta(
                            !isFavoured
                        )
                    )
                }
                // On failure the CTA is reposted for the unchanged state, which undoes any
                // optimistic toggle. Only an ApiException with code "500-1009" shows the
                // favourite-limit message; every other error shows the general one.
                resultOfAction.exceptionOrNull()?.let {
                    favouriteCta.postValue(getFavouriteCta(isFavoured))
                    val errorMessage =
                        if (it is ApiException && it.errorCode == "500-1009") "favourite_limit_msg" else "general_error_message"
                    emitEvent(DetailsVmEvent.NotifyUser(strings.getString(errorMessage)))
                }
            }
        }
    }
    private val isMovie: Boolean = forContainer.isMovie

    val viewDetailsResult: MutableLiveData<ContainerDetails> = MutableLiveData()

    private var seasons: Pair<Int, List<SeasonWithEpisodes>> = (-1) to emptyList()

    private fun canAddContentToFavorites(content: Container): Boolean =
        content.isMovie || content.isSeries

    private suspend fun findProgram(uaId: String, contentId: String): Container? {
        val container = repository.fetchShowtimes(uaId)
        // A failed fetch is logged and treated like no match, returning null.
        return container.onFailure { error ->
            Timber.e("Failed to load episode showtimes: ${error.message}")
        }.getOrNull()?.firstOrNull { program -> program.findContentId() == contentId }
    }

    private fun findRecordingForMainButton(): SingleRecording? {
        val associatedRecording = recordingsRepository.findRecording(forContainer, true)
        // Only with cloud PVR enabled, a series recording and live content does this prefer the
        // first episode whose status is "Recording", falling back to the series recording itself.
        return if (associatedRecording != null && featureEnabler.cloudPvrEnabled && (associatedRecording is SeriesRecording && forContainer.isLiveNow)) {
            val firstEpisode = associatedRecording.episodes.firstOrNull { it.calculateStatus(true) == "Recording" }
            firstEpisode ?: associatedRecording
        } else {
            associatedRecording
        }
    }

    // Without a UA type, series are matched by their series id; otherwise by UA id or content id.
    private fun findFavFromList(favoriteList: List<Container>): Boolean {
        return with(viewDetails) {
            when {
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

    private suspend fun fetchAndUpdateViewDetails(target: Container): ContainerDetails {
        return repository.fetchContainerDetails(target, withOnDemand).also { details ->
            viewDetails = details
            updateShowtimeList(details.showtimes)
            updateCTAs(details, seasons.second)
            updateRecordingButtonState()
            viewDetailsResult.postValue(details)
            // Favourites are tracked only for movies and series, the same rule as
            // canAddContentToFavorites.
            if (details.content.isMovie || details.content.isSeries) {
                subscribeToFavouritesFromCache()
            }
        }
    }

    private fun getBuyOptionsList(commercialPackages: List<CommercialPackage>, target: Container): List<ValmetroListViewItem> {
        // Options are listed cheapest first.
        return commercialPackages.sortedBy { it.price }
            .map { commercialPackage ->
                getOrderOptionItem(
                    commercialPackage = commercialPackage,
                    container = target
                )
            }
    }

    private val channelId: Int
        get() = viewDetailsResult.value?.channelId?.takeIf { it > 0 }
            ?: forChannel.findChannelId().takeIf { it > 0 } ?: forContainer.findChannelId()

    private val emptyCTA: ValmetroListViewItem.PrimaryCTA
        get() = ValmetroListViewItem.PrimaryCTA("", default = false, actionType = {})

    private fun getInfoOnTrailers(onDemand: List<Container>) {
        // Only the first offer with a TRAILER asset is used; if none has one, nothing is updated.
        onDemand.find { offer -> offer.findAssets().any { it.assetType == "TRAILER" } }?.let { updateTrailerUI(it) }
    }

}
