/*
 * Loads the seasons and episodes for the asset being played and publishes them through a state
 * flow that starts as Empty. Each call cancels the previous load and emits Loading. Assets that
 * are not MASTER episodes then get Empty. Otherwise a coroutine fills in the container's parents,
 * fetches the series' seasons and each season's episodes, and emits a map keyed by season number.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.episodelist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.valmetro.mediaroom.tvx.core.playback.player.PlayingAsset
import com.valmetro.mediaroom.tvx.core.repositories.details.DetailsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Parent
import com.valmetro.mediaroom.tvx.sdk.sdk

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EpisodeListViewModel(
    private val detailsRepository: DetailsRepository,
) : ViewModel() {

    /**
     * Holds the running load so the next call can cancel it before starting its own.
     */
    private var seasonsAndEpisodesJob: Job? = null
    private val _episodesStatus: MutableStateFlow<SeasonsAndEpisodesStatus> = MutableStateFlow(SeasonsAndEpisodesStatus.Empty)
    val episodesStatus: StateFlow<SeasonsAndEpisodesStatus> = _episodesStatus.asStateFlow()

    /**
     * Loading is emitted before the episode and MASTER check; an asset that fails the check
     * then resets the status to Empty.
     */
    fun getSeasonsAndEpisodes(playingAsset: PlayingAsset) {
        seasonsAndEpisodesJob?.cancel()
        _episodesStatus.tryEmit(SeasonsAndEpisodesStatus.Loading)

        if (playingAsset.forContainer.isEpisode() && playingAsset.assetType == "MASTER") {
            seasonsAndEpisodesJob = viewModelScope.launch {
                val container = playingAsset.forContainer
                // The container's own parents are used when there are any; otherwise they come
                // from the first content-detail entry, and an empty list is used when that has
                // none.
                val parents = if (playingAsset.forContainer.findParents().isNotEmpty()) playingAsset.forContainer.findParents().toMutableList() else {
                    sdk.forPage.getContentDetail(container.metadata.contentType, container.findContentId()).value.firstOrNull()?.findParents()?.toMutableList() ?: mutableListOf()
                }
                // When no parent is a season, a parent typed BUNDLE is appended, so the list
                // passed to updateParents always has at least one entry.
                if (parents.firstOrNull { it.isSeason() } == null) {
                    parents.add(Parent().apply {
                        this.updateParentType("BUNDLE")
                    })
                }
                container.updateParents(parents)

                val uaSeriesId = container.findUaSeriesId()
                parents.firstOrNull { it.isSeason() }?.toContainer()?.metadata?.updateSeason(container.metadata.season)

                // With no series id there is nothing to fetch, so an empty map is published as
                // Loaded rather than Empty.
                if (uaSeriesId.isEmpty()) {
                    _episodesStatus.tryEmit(SeasonsAndEpisodesStatus.Loaded(mapOf()))
                } else {
                    detailsRepository.fetchContainerDetails(container, true).let { details ->

                        val seriesId = details.content.findUaSeriesId()

                        // Seasons are sorted before associate, so the map iterates in ascending
                        // season number. Episode lists are fetched one season after another. If
                        // two seasons share a number, only the later one's episodes are kept.
                        val result = details.seasons.sortedBy { it.findSeasonNumber() }.associate {
                            it.findSeasonNumber() to detailsRepository.fetchEpisodeList(it, seriesId)
                        }
                        _episodesStatus.tryEmit(SeasonsAndEpisodesStatus.Loaded(result))
                    }
                }
            }
        } else {
            _episodesStatus.tryEmit(SeasonsAndEpisodesStatus.Empty)
        }
    }
}
