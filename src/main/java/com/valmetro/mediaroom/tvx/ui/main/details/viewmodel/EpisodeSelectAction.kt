package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

/**
 * Episode select action. Fills a missing series/channel id from the viewModel's own
 * `seriesId`/`channelId`, then opens the episode's details.
 */
internal class EpisodeSelectAction(
    private val episode: Container,
    private val model: DetailsViewModel,
) : () -> Unit {

    override fun invoke() {
        // An empty series id or a channel id of 0 counts as missing. The episode object itself is
        // updated before navigation.
        if (episode.findSeriesId().isEmpty()) episode.updateSeriesId(model.getSeriesId())
        if (episode.findChannelId() == 0) episode.updateChannelId(model.channelId)
        model.safeNavigateToDetails(episode, model.forChannel)
    }
}
