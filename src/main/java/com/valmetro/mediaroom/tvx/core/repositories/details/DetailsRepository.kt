/*
 * Declares the data calls a details screen needs: favorites, episodes, showtimes, purchases,
 * container details, cached bookmarks and API-call status.
 */
package com.valmetro.mediaroom.tvx.core.repositories.details

import com.valmetro.mediaroom.tvx.sdk.data.entity.Bookmark
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.sdk.data.entity.PurchaseResult
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.ApiCallRunning

import kotlinx.coroutines.flow.Flow

interface DetailsRepository {
    suspend fun deleteFavorite(container: Container): Result<Unit>
    suspend fun addFavorite(uaId: String, uaType: String, title: String): Result<Unit>
    /**
     * Returns a plain list rather than a Result, unlike the favorite and showtime calls.
     */
    suspend fun fetchEpisodeList(season: Container, seriesUaId: String): List<Container>
    suspend fun fetchShowtimes(uaId: String): Result<List<Container>>
    suspend fun makePurchase(offerId: String, pinCode: String): PurchaseResult
    suspend fun fetchContainerDetails(container: Container, withOnDemand: Boolean): ContainerDetails
    /**
     * Not suspending; bookmarks arrive through the returned Flow.
     */
    fun bookmarksFlowFromCache(): Flow<Bookmark>
    fun getPlayString(watchNext: Container, firstOnDemand: Container): String
    fun isApiCallRunning(): ApiCallRunning
}
