/*
 * Fetches trailer info for the details' on-demand entries, but only when the user is logged in.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails

internal fun DetailsViewModel.trailerInfoFetch(result: ContainerDetails) {
    if (user.isLoggedIn()) {
        getInfoOnTrailers(onDemand = result.onDemand)
    }
}
