/*
 * Backs a details screen by exposing the repository's container and channel streams, the channels
 * login command and a loading flag. It also holds details state and a cached season list. Its
 * suspend helper fetches every season's episodes at the same time on the IO dispatcher and pairs
 * each result with a list item for that season.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valvovio.R
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.core.repositories.details.DetailsRepository
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.CommercialPackage
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.sdk.data.entity.Rights
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import java.text.NumberFormat
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class DetailsViewModel @Inject constructor(
    val strings: StringsDelegate,
    private val channels: ChannelsRepository,
    private val repository: DetailsRepository,
    private val featureEnabler: FeatureEnabler,
    private val appStateProvider: AppStateProvider
) : BaseViewModel() {

    /**
     * Set before use; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewDetails: ContainerDetails


    internal val forContainer = repository.forContainer

    internal val forChannel = repository.forChannel


    private val loggedIn = channels.cmdIsLoggedIn

    internal val _loading = MutableLiveData<Boolean>()

    /**
     * Stays null until something assigns it.
     */
    private var seasons: Pair<Int, List<SeasonWithEpisodes>>? = null


    /**
     * Returns one entry per season whose episode request succeeded, in the same order as the input
     * list.
     */
    private suspend fun loadAllSeasonsOnBackground(
        seasons: List<Container>,
        seriesId: String
    ): List<SeasonWithEpisodes> = coroutineScope {
        // Starts one async job per season, so the requests run at the same time; index keeps each
        // season's original position.
        seasons.mapIndexed { index, seasonModel ->
            async(Dispatchers.IO) {
                try {
                    // A null seasonId falls back to "0", both for this request and for the item
                    // id.
                    val episodes =
                        repository.getTVShowsAllSeasonsData(
                            seriesId,
                            seasonModel.seasonId ?: "0"
                        )
                    val seasonItem = ValmetroListViewItem.Item(
                        index = index,
                        id = seasonModel.seasonId ?: "0",
                        title = seasonModel.seasonTitle ?: "",
                        images = seasonModel.images,
                        type = 3,
                        showAll = false,
                        showMoreTextTitle = strings.getString("episode_limit") ?: ""
                    )

                    SeasonWithEpisodes(seasonItem, episodes)
                } catch (e: Exception) {
                    null
                }
            }
        }.mapNotNull {
            // Awaiting in list order keeps season order, so three seasons whose second request
            // fails give two items, with indexes 0 and 2.
            it.await()
        }
    }

}
