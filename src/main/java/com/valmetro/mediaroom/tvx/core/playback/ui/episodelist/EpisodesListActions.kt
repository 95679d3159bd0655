/*
 * Callbacks the episode list uses to report taps on an episode or its details.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.episodelist

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

interface EpisodesListActions {
    fun episodeClicked(episode: Container)
    fun episodeDetailsClicked(episode: Container)
}
