/*
 * Wraps the Sdk page, user and cache calls used by a content details screen, and builds the play
 * button label. Each suspend method runs its Sdk call on the injected dispatcher through
 * withContext. The bookmark flow, the running-purchase state and the label builder run on the
 * caller's thread. deleteFavorite and fetchShowtimes return a Result, while the other methods pass
 * Sdk results and exceptions straight through.
 */
package com.valmetro.mediaroom.tvx.core.repositories.details

import com.valmetro.mediaroom.tvx.sdk.Sdk
import com.valmetro.mediaroom.tvx.sdk.data.api.tasks.isSuccess
import com.valmetro.mediaroom.tvx.sdk.data.entity.Bookmark
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.PurchaseResult
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.ApiCallRunning
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate

import java.io.IOException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to Dispatchers.IO and can be swapped by passing another one; getString
 * calls below resolve through the delegated strings.
 */
class DetailsRepositoryImpl(
    private val sdk: Sdk,
    private val featureEnabler: FeatureEnabler,
    private val strings: StringsDelegate,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : DetailsRepository, StringsDelegate by strings {

    override suspend fun fetchContainerDetails(container: Container, withOnDemand: Boolean): ContainerDetails =
        withContext(dispatcher) {
            sdk.forPage.getDetails(
                forContainer = container,
                withOnDemand = withOnDemand
            )
        }

    override suspend fun fetchEpisodeList(season: Container, seriesUaId: String) =
        withContext(dispatcher) {
            sdk.forPage.getEpisodes(season, seriesUaId).value
        }

    // Watchlist ---------------------------------------------------------------------------------

    override suspend fun deleteFavorite(container: Container): Result<Unit> = withContext(dispatcher) {
        // An Exception thrown by the Sdk is returned as a failed Result instead of propagating to
        // the caller.
        try {
            sdk.forUser.deleteFavorite(container)
            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun addFavorite(uaId: String, uaType: String, title: String) =
        withContext(dispatcher) {
            sdk.forUser.addFavorite(uaId, uaType, title)
        }

    override fun bookmarksFlowFromCache(): Flow<Bookmark> = sdk.cache.bookmarkAdded
    // Showtimes ---------------------------------------------------------------------------------

    override suspend fun fetchShowtimes(uaId: String): Result<List<Container>> {
        return withContext(dispatcher) {
            // The search is limited to the cached user's region, read at call time.
            val user: User = sdk.cache.user.value
            val response = sdk.forPage.searchProgram(
                filterRegionId = user.regionId,
                filterUaId = uaId
            )

            // A failed response becomes an IOException carrying the response message.
            if (response.isSuccess())
                kotlin.Result.success(response.value)
            else kotlin.Result.failure(IOException(response.response.message))
        }
    }

    // Purchase ----------------------------------------------------------------------------------

    override fun isApiCallRunning(): ApiCallRunning = sdk.forUser.isPurchaseRunning

    override suspend fun makePurchase(offerId: String, pinCode: String): PurchaseResult = withContext(dispatcher) {
        sdk.forUser.purchase(commercialPackageId = offerId, pinCode = pinCode)
    }

    // Misc --------------------------------------------------------------------------------------

    override fun getPlayString(container: Container, onDemand: Container): String {
        val providerName = onDemand.metadata.extendedMetadata.source.name
        // Season and episode text gets a leading space so it appends directly after the verb; when
        // it is empty, nothing is added.
        val translated = container.getSeasonNumberAndEpisodeNumber().let {
            if (it.isNotEmpty()) " $it" else ""
        }

        // An empty provider name falls back to the call sign; if that is also empty, the label
        // shows no source.
        var source = providerName
        if (source.isEmpty())
            source = container.metadata.extendedMetadata.source.callSign

        val bookmark = container.findBookmarks().firstOrNull()
        val bookmarkOffset = bookmark?.startDeltaTime ?: 0
        // Example: an offset of 1200 with a duration of 3600 gives 33.3, so the label says resume;
        // an offset of 3540 gives 98.3, so it says play. A zero duration gives infinity, which
        // also picks play.
        val percentComplete = 100 * (bookmarkOffset.toDouble() / container.metadata.duration)
        // Resume needs a positive bookmark below 98 percent; either verb gets "from" and the
        // source only when a source is known.
        return if (bookmarkOffset > 0 && percentComplete < 98 && source.isNotEmpty()) {
            "${getString("resume")}$translated ${getString("from").lowercase()} $source"
        } else if (bookmarkOffset > 0 && percentComplete < 98) {
            "${getString("resume")}$translated"
        } else if (source.isNotEmpty()) {
            "${getString("play")}$translated ${getString("from").lowercase()} $source"
        }
        else "${getString("play")}$translated"
    }

}
