/*
 * The four states of the seasons-and-episodes load: Loaded carries episodes keyed by season
 * number, and Error carries the message shown to the user.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.episodelist

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

sealed class SeasonsAndEpisodesStatus {
    object Empty: SeasonsAndEpisodesStatus()
    object Loading: SeasonsAndEpisodesStatus()
    data class Loaded(val items: Map<Int, List<Container>>): SeasonsAndEpisodesStatus()
    data class Error(val errorMessage: String): SeasonsAndEpisodesStatus()
}
