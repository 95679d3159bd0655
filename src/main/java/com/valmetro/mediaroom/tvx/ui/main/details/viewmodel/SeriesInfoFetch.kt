/*
 * Fetches season info by the content's ua series id; for content that is not a series, it does
 * nothing.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails

internal fun DetailsViewModel.seriesInfoFetch(result: ContainerDetails) {
    if (result.content.isSeries()) {
        getSeriesInfo(seasons = result.seasons, seriesId = result.content.findUaSeriesId())
    }
}
