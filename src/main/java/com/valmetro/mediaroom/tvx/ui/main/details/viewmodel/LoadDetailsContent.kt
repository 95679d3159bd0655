/*
 * Starts the on-demand and trailer fetches in parallel on the given scope, then waits for series
 * info, on-demands and trailers in that order.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

import timber.log.Timber

internal suspend fun DetailsViewModel.loadDetailsContent(
    scope: CoroutineScope,
    seriesInfo: Deferred<*>,
    result: ContainerDetails
) {
    val onDemands = scope.async { onDemandsFetch(result) }
    val trailersInfo = scope.async { trailerInfoFetch(result) }

    // The first await that fails is logged and stops the waiting, so later results are not
    // awaited; loading is cleared either way.
    try {
        seriesInfo.await()
        onDemands.await()
        trailersInfo.await()
    } catch (e: Exception) {
        Timber.d("Details content loading error: ${e.message}")
    } finally {
        _loading.postValue(false)
    }
}
