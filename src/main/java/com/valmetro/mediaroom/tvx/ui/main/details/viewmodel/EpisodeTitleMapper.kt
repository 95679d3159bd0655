/*
 * Maps container details to the season-and-episode text of their content, so it can be passed
 * where a plain function is expected.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails

internal object EpisodeTitleMapper : Function1<ContainerDetails, String> {

    override fun invoke(result: ContainerDetails): String {
        return result.content.getSeasonAndEpisode()
    }
}
