/*
 * Handles play for an episode: live or lookback episodes go straight to handleOnPlayClick, while
 * others are resolved in the view model's scope before navigating either to the player or back to
 * the episode's details.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import androidx.lifecycle.viewModelScope

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.Rights

import kotlinx.coroutines.launch

/**
 * Episode play action. For an episode that is neither live nor lookback, plays the first
 * watchable on-demand copy, falling back to the episode's details.
 */
internal class EpisodePlayAction(
    private val episode: Container,
    private val isLookback: Boolean,
    private val model: DetailsViewModel,
) : () -> Unit {

    override fun invoke() {
        if (!episode.isLiveNow() && !isLookback) {
            model.viewModelScope.launch {
                // The loading flag is set before the details fetch and cleared after the copy
                // search, before either navigation happens.
                model._loading.postValue(true)
                // Both movies and episodes pass true for this flag to fetchContainerDetails.
                val isMovie = episode.isMovie() || episode.isEpisode()
                val details = model.repository.fetchContainerDetails(episode, isMovie)
                val onDemand =
                    details.onDemand.firstOrNull {
                        val asset = it.findAssets()
                            .firstOrNull { asset ->
                                asset.assetType == "MASTER"
                            }
                        Rights.of(asset?.rights).equals("watch")
                    }
                model._loading.postValue(false)

                if (onDemand != null) {
                    // An empty Container is passed as the season argument to navigateToPlayer.
                    val season = Container()
                    model.navigateToPlayer(onDemand, season, "MASTER")
                } else {
                    model.safeNavigateToDetails(episode, model.forChannel)
                }
            }
        } else {
            model.handleOnPlayClick(episode)
        }
    }
    
}
