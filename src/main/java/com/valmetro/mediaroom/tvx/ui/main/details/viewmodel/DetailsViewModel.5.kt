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

    private lateinit var viewDetails: ContainerDetails

    internal val forContainer = repository.forContainer
    internal val forChannel = repository.forChannel

    private val loggedIn = channels.cmdIsLoggedIn
    internal val _loading = MutableLiveData<Boolean>()
    private var seasons: Pair<Int, List<SeasonWithEpisodes>>? = null

    private fun getTVODPrimaryCTA(commercialPackages: List<CommercialPackage>): ValmetroListViewItem.PrimaryCTA {
        var lowestPrice = 0.0
        var currency = ""

        // Lowest one-time price of all packages; the currency code comes from the first package
        commercialPackages.forEachIndexed { i, cp ->
            if (i == 0) {
                lowestPrice = cp.notRecurring.price
                currency = cp.currency.uppercase()
            } else {
                if (cp.notRecurring.price < lowestPrice) {
                    lowestPrice = cp.notRecurring.price
                }
            }
        }
        // Formatted with the device's default locale, so the symbol shown can differ from the
        // currency code appended after it.
        val localCurrency = NumberFormat.getCurrencyInstance().format(lowestPrice)
        val text: String
        val navigationRequest: NavigationRequest
        // With several packages and buying enabled, every package is offered; with buying disabled
        // only the first rentable package is used, and if none is rentable the click is ignored.
        if (commercialPackages.size > 1 && featureEnabler.getBuyTVODEnabled()) {
            text = strings.getString("order_from")
            // These branches read viewDetails, which must be set before this runs or lateinit
            // throws UninitializedPropertyAccessException.
            val container = viewDetails.onDemand.firstOrNull() ?: Container()
            val buyOptions = getBuyOptionsList(commercialPackages, container)
            navigationRequest = NavigationRequest.NavigationBuyOptionsFlow(viewDetails, buyOptions)
        } else if (commercialPackages.size > 1) {
            val rentCp = commercialPackages.find { cp -> cp.isRentable() }
            if (rentCp != null) {
                text = strings.getString("rent_for")
                val container = viewDetails.onDemand.firstOrNull() ?: Container()
                val rentOrPurchaseModel = getRentOrPurchaseModel(rentCp, container)
                navigationRequest = NavigationRequest.NavigationInitiatePurchaseFlow(rentOrPurchaseModel)
            } else {
                text = ""
                navigationRequest = NavigationRequest.Ignore
            }
        } else {
            // The caller only passes a non-empty list; on an empty list first() would throw
            // NoSuchElementException.
            if (commercialPackages.first().isRentable()) {
                text = strings.getString("rent_for")
                val cp = commercialPackages.first()
                val container = viewDetails.onDemand.firstOrNull() ?: Container()
                val rentOrPurchaseModel = getRentOrPurchaseModel(cp, container)
                navigationRequest = NavigationRequest.NavigationInitiatePurchaseFlow(rentOrPurchaseModel)
            } else if (commercialPackages.first().isBuyable() && featureEnabler.getBuyTVODEnabled()) {
                text = strings.getString("buy_for")
                val cp = commercialPackages.first()
                val container = viewDetails.onDemand.firstOrNull() ?: Container()
                val rentOrPurchaseModel = getRentOrPurchaseModel(cp, container)
                navigationRequest = NavigationRequest.NavigationInitiatePurchaseFlow(rentOrPurchaseModel)
            } else {
                text = ""
                navigationRequest = NavigationRequest.Ignore
            }
        }
        // On the Ignore paths text is empty, so the label still begins with a space and shows the
        // price. For example, packages at 5.99 and 3.99 with currency "cad" give "<rent_for> <3.99
        // in the default-locale currency format> CAD".
        return ValmetroListViewItem.PrimaryCTA(
            text = "$text $localCurrency $currency",
            icon = null,
            true,
            onClick = { navigate(NavigationEvent.ToFlow(navigationRequest)) }
        )
    }

    private fun getWatchNextPrimaryCta(isSeries: Boolean, watchNextContainer: Container): ValmetroListViewItem.PrimaryCTA {
        // A play button appears only for a series whose first on-demand entry has a MASTER asset
        // with "watch" rights.
        return if (isSeries && watchNextContainer.details.onDemand.isNotEmpty()) {
            val onDemand = watchNextContainer.details.onDemand.firstOrNull()
            val master = onDemand?.findAssets()?.find { it.assetType == "MASTER" }
            if (onDemand != null && master != null) {
                if ("watch" == Rights.of(master.rights)) {
                    ValmetroListViewItem.PrimaryCTA(
                        text = repository.getPlayString(watchNextContainer, onDemand),
                        icon = R.drawable.ic_play_arrow_white_24dp,
                        true,
                        onClick = {
                            val program = forContainer.details.watchNext.details.onDemand.firstOrNull()
                            if (program != null) navigateToPlayer(program, Container(), "MASTER")
                        }
                    )
                } else getEmptyCTA()
            } else getEmptyCTA()
        } else getEmptyCTA()
    }

    internal fun handleOnPlayClick(asset: Container) {
        // Only one play lookup runs at a time; an active earlier lookup is cancelled before the
        // new one starts.
        playProgramJob?.let { job ->
            if (job.isActive) {
                playProgramJob?.cancel()
            }
        }
        // postValue is used because the flag is also cleared from inside the coroutine.
        _loading.postValue(true)
        playProgramJob = viewModelScope.launch {
            var playable = false
            // Showtimes already loaded for the view are searched first; findProgram is used only
            // when none has the same content id.
            val program = viewDetailsResult.value?.showtimes?.find { it.findContentId() == asset.findContentId() }
                ?: findProgram(asset.findUaid(), asset.findContentId())
            if (program != null) {
                val playableChannel = channels.hasSubscribedChannel(program.findChannelId())
                if (playableChannel == false) {
                    Timber.w("Program ${asset.findContentId()} on unsubscribed channel")
                }
                playable = playableChannel
                if (playable) {
                    navigateToPlayer(program, program, "MASTER")
                }
            }
            // Reached when no program is found or its channel is not subscribed; the user is sent
            // to details instead of the player.
            if (playable == false) {
                Timber.w("Playable program not found for asset ${asset.findContentId()}")
                // A zero channel id in forChannel means there is no channel, so a subscribed
                // channel is looked up by channelId, with forChannel used if that finds nothing.
                val channel = forChannel.takeIf { it.findChannelId() != 0 }
                    ?: channels.findSubscribedChannel(channelId)
                navigateToDetails(asset, channel ?: forChannel)
            }
            _loading.postValue(false)
        }
    }

    private var playProgramJob: Job? = null

    private val isFavouritesOptionEnabled: Boolean
        get() = featureEnabler.getUserFavouritesEnabled()

    private suspend fun loadAllSeasonsOnBackground(
        seasons: List<Container>,
        seriesId: String
    ): List<SeasonWithEpisodes> = coroutineScope {
        // One request per season runs in parallel on IO inside coroutineScope, so cancelling the
        // caller cancels them all. A failing season becomes null and is dropped. Input order is
        // kept, but index keeps the original position, so it can have gaps.
        seasons.mapIndexed { index, seasonModel ->
            async(Dispatchers.IO) {
                try {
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
            it.await()
        }
    }

    private fun mapActionButtonCTA(contentContainer: Container, watchNext: List<Container>, watchNextContainer: Container): ValmetroListViewItem.PrimaryCTA {
        // A null value, meaning login state not yet known, is not false, so it falls through to
        // the logged-in branches; only an explicit false shows the login button.
        return if (loggedIn.value == false) {
            ValmetroListViewItem.PrimaryCTA(
                text = strings.getString("login"),
                icon = null,
                true,
                onClick = { navigate(NavigationEvent.ToId(R.id.action_to_login)) }
            )
        } else {
            // Order of choice: play a watchable item, else buy one, else an empty button. Only an
            // empty watch-next list uses the series watch-next button.
            if (watchNext.isNotEmpty()) {
                val watchNow = watchNext.find {
                    val asset = it.findAssets().find { asset -> asset.assetType == "MASTER" }
                    Rights.of(asset?.rights) == "watch"
                }
                if (watchNow != null) {
                    ValmetroListViewItem.PrimaryCTA(
                        text = repository.getPlayString(watchNow, watchNow),
                        icon = R.drawable.ic_play_arrow_white_24dp,
                        true,
                        onClick = { navigateToPlayer(watchNow, Container(), "MASTER") }
                    )
                } else {
                    val buyNow = watchNext.find {
                        val asset = it.findAssets().find { asset -> asset.assetType == "MASTER" }
                        Rights.of(asset?.rights) == "buy"
                    }
                    if (buyNow != null) {
                        // In the Panic app state no purchase button is offered.
                        if (appStateProvider.appState.value == AppState.Panic) {
                            getEmptyCTA()
                        } else {
                            val commercialPackages =
                                buyNow.findAssets().find { it.assetType == "MASTER" }?.commercialPackages
                            if (commercialPackages?.isNotEmpty() == true) {
                                // A subscription package opens a dialog naming the package instead
                                // of a purchase flow; the type match ignores case.
                                if (commercialPackages.first().type.equals(
                                        "Subscription",
                                        ignoreCase = true
                                    )
                                ) {
                                    ValmetroListViewItem.PrimaryCTA(
                                        text = strings.getString("subscribe"),
                                        icon = null,
                                        true,
                                        onClick = {
                                            navigate(
                                                NavigationEvent.ToDialog(
                                                    NavigationDialog.SimpleErrorDialog(
                                                        "${strings.getString("subscribe_to")} ${commercialPackages.first().name}",
                                                        strings.getString("message_subscribe")
                                                    )
                                                )
                                            )
                                        }
                                    )
                                } else if (commercialPackages.first()
                                        .isBuyable() || commercialPackages.first().isRentable()
                                ) {
                                    getTVODPrimaryCTA(commercialPackages)
                                } else getEmptyCTA()
                            } else getEmptyCTA()
                        }
                    } else getEmptyCTA()
                }
            } else {
                getWatchNextPrimaryCta(contentContainer.isSeries(), watchNextContainer)
            }
        }
    }

}
