/*
 * Starts one async fetch per season in the caller's scope, pairing each episode list with its
 * season number and a season entry mapped in the user's language.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Loads the episodes of every season concurrently in [scope] and returns the seasons
 * sorted by season number.
 */
internal class LoadAllSeasonsBlock(
    private val seasons: List<Container>,
    private val model: DetailsViewModel,
    private val seriesId: String,
) {

    suspend operator fun invoke(scope: CoroutineScope): List<DetailsViewModel.SeasonWithEpisodes> {
        // An empty season list starts no fetches and returns an empty list.
        val seasonDefer = seasons.map { season ->
            scope.async {
                val episodeList = model.repository.fetchEpisodeList(season, seriesId)
                DetailsViewModel.SeasonWithEpisodes(
                    season.findSeasonNumber(),
                    DetailsConverter.mapDetailsSeason(season, model.user.settings.language, model.strings),
                    episodeList
                )
            }
        }

        // The sort restores season order however the fetches finish, so seasons 3, 1, 2 come back
        // as 1, 2, 3.
        return seasonDefer.awaitAll().sortedBy { it.seasonNumber }
    }
    
}
