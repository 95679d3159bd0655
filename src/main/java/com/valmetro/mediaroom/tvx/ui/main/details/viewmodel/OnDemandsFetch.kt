/*
 * Requests the on-demand offers from the details, passing the buyTVODEnabled feature flag along.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails

internal fun DetailsViewModel.onDemandsFetch(result: ContainerDetails) {
    getOnDemands(onDemand = result.onDemand, buyTVODEnabled = featureEnabler.buyTVODEnabled)
}
