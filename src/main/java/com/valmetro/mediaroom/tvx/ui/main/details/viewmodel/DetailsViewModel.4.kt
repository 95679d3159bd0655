package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valvovio.R
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.sdk.data.entity.CommercialPackage
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.UiElementState
import com.valmetro.mediaroom.tvx.ui.main.details.models.RentOrPurchaseAction
import com.valmetro.mediaroom.tvx.ui.main.details.models.RentOrPurchaseModel
import com.valmetro.mediaroom.tvx.ui.main.details.models.ShowtimeUiItem
import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinFlow
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DetailsViewModel(
    val forContainer: Container,
    val strings: StringsDelegate,
    val user: User,
    val featureEnabler: FeatureEnabler,
) : BaseViewModel() {

    lateinit var viewDetails: ContainerDetails
    private val isEpisode: Boolean = forContainer.isEpisode
    private val viewDetailsResult = MutableLiveData<ContainerDetails>()
    private val showtimeItems = MutableStateFlow<List<ShowtimeUiItem>>(emptyList())
    private var seasons: Pair<Int, List<SeasonWithEpisodes>>? = null

    /**
     * Scans seasons in order and returns the first episode that is live now; once one is found,
     * later seasons are skipped. An empty list gives (null, false), and the Boolean is always
     * equal to "first != null".
     */
    private fun getLiveEpisodeOnNow(seasons: List<SeasonWithEpisodes>): Pair<Container?, Boolean> {
        var episodeOnNow: Container? = null
        seasons.forEach { season ->
            if (episodeOnNow == null) {
                for (episode in season.episodes) {
                    if (episode.isLiveNow) {
                        episodeOnNow = episode
                        break
                    }
                }
            }
        }
        return episodeOnNow to (episodeOnNow != null)
    }

    private fun getOrderOptionItem(
        commercialPackage: CommercialPackage,
        container: Container
    ): ValmetroListViewItem {
        val rentOrBuyModel = getRentOrPurchaseModel(commercialPackage, container)
        return ValmetroListViewItem.OrderOptionItem(
            title = rentOrBuyModel.title,
            type = rentOrBuyModel.access,
            orderPriceTitle = rentOrBuyModel.price,
            onClick = {
                navigate(NavigationEvent.ToFlow(NavigationRequest.NavigationInitiatePurchaseFlow(rentOrBuyModel)))
            }
        )
    }

    private fun getOutOfHomeCTA(): ValmetroListViewItem.PrimaryCTA {
        return ValmetroListViewItem.PrimaryCTA(
            title = strings.getString("action_ooh"),
            icon = R.drawable.icon_out_of_home,
            buttonPrimary = true,
            showLoader = false,
            onClick = {
                emitEvent(DetailsVmEvent.NotifyUser(strings.getString("message_in_home")))
            }
        )
    }

    private fun getPlayLiveCTA(content: Container,
                               seasons: List<SeasonWithEpisodes>,
    ): ValmetroListViewItem.PrimaryCTA {
        val (episodeOnNow, isEpisodeOnNow) = getLiveEpisodeOnNow(seasons)

        // Prefers a playable showtime whose programId matches this content, and otherwise any
        // playable one. It is null when no showtime is playable.
        val selectedAsset =
            showtimeItems.value.find {
                content.findContentId() == it.programId && it.isPlayable
            } ?: showtimeItems.value.firstOrNull { it.isPlayable }

        // The isNotEmpty check is needed because all() on an empty list returns true. Without it,
        // a content item with no showtimes would be treated as unsubscribed.
        val showSubscriptionOptions =
            showtimeItems.value.isNotEmpty() && showtimeItems.value.all { !it.isSubscribed }

        val showBlockBrand = user.isLoggedIn && forContainer.isLive &&
                !isEpisodeOnNow && selectedAsset == null && showSubscriptionOptions

        // The title and the click handler follow the same priority: live episode, then
        // subscription options, then play live. When none of these apply, the title is empty and
        // the button is not primary.
        return ValmetroListViewItem.PrimaryCTA(
            title = when {
                isEpisodeOnNow -> {
                    strings.getString("watch_now_on_live_tv")
                }

                showBlockBrand -> {
                    strings.getString("subscription_options")
                }

                selectedAsset != null -> {
                    "${strings.getString("play")} ${strings.getString("live")}"
                }

                else -> {
                    ""
                }
            },
            buttonPrimary = isEpisodeOnNow || showBlockBrand || selectedAsset != null,
            onClick = {
                when {
                    // The null check is repeated here because destructuring the pair loses the
                    // link between the flag and the episode, so no smart cast applies.
                    isEpisodeOnNow && episodeOnNow != null -> handleOnPlayClick(episodeOnNow)
                    showBlockBrand -> emitEvent(DetailsVmEvent.NotifyUser(strings.getString("subscription_options")))
                    // This plays forContainer, not selectedAsset; selectedAsset only decides
                    // whether the button is shown as playable.
                    selectedAsset != null -> handleOnPlayClick(forContainer)
                }
            }
        )
    }

    private fun getRentOrPurchaseModel(
        commercialPackage: CommercialPackage,
        container: Container
    ): RentOrPurchaseModel {
        // Formats with the device's default locale, and the currency code is appended below. For
        // example, 4.99 with currency "cad" in en_CA gives "$4.99 CAD".
        val price = NumberFormat.getCurrencyInstance().format(commercialPackage.notRecurring.price)
        // Requires viewDetails to be set; reading it earlier throws
        // UninitializedPropertyAccessException. If any step is missing, videoType is empty and
        // access ends in a trailing space, e.g. "Rent ".
        val videoType =
            viewDetails.onDemand.firstOrNull()?.findAssets()?.firstOrNull()?.videoType ?: ""
        return RentOrPurchaseModel(
            id = "${commercialPackage.id}",
            contentId = container.metadata.contentId.ifEmpty { container.id },
            umId = container.metadata.extendedMetadata.dlum.umId,
            isRentable = commercialPackage.isRentable,
            access = if (commercialPackage.isRentable) "${strings.getString("rent")} $videoType" else "${
                strings.getString(
                    "buy"
                )
            } $videoType",
            title = if (container.isEpisode) "${container.findTitle()}\n${container.getSeasonAndEpisode()}" else container.findTitle(),
            imageUrl = container.imageUrl("2x3", 1024),
            rating = container.metadata.extendedMetadata.dlum.rating,
            languages = if (container.metadata.language.equals("FRA")) strings.getString("canada_french") else strings.getString(
                "canada_english"
            ),
            deliveryMessage = if (commercialPackage.isRentable) strings.getString("order_available_2days") else strings.getString(
                "own_it_on"
            ),
            price = "$price ${commercialPackage.currency.uppercase(Locale.ROOT)}",
            doOrderButton = if (commercialPackage.isRentable) strings.getString("order_rent") else strings.getString(
                "order_buy"
            ),
            actionForPin =
                if (featureEnabler.purchasePinEnabled && user.isPurchasePinEnabled)
                    RentOrPurchaseAction.PinRequest {
                        val bundle = Bundle()
                        bundle.putBoolean("is_parental_pin", false)
                        bundle.putSerializable("pin_flow", PinFlow.ENTER_PIN)
                        navigate(NavigationEvent.ToId(R.id.action_to_enter_create_pin, bundle))
                    }
                else
                    RentOrPurchaseAction.RentOrPurchase {
                        // This repeats every field of the outer model except actionForPin, so a
                        // change to one copy must be made to the other.
                        val model = RentOrPurchaseModel(
                            id = "${commercialPackage.id}",
                            contentId = container.metadata.contentId.ifEmpty { container.id },
                            umId = container.metadata.extendedMetadata.dlum.umId,
                            isRentable = commercialPackage.isRentable,
                            access = if (commercialPackage.isRentable) "${strings.getString("rent")} $videoType" else "${
                                strings.getString(
                                    "buy"
                                )
                            } $videoType",
                            title = if (container.isEpisode) "${container.findTitle()}\n${container.getSeasonAndEpisode()}" else container.findTitle(),
                            imageUrl = container.imageUrl("2x3", 1024),
                            rating = container.metadata.extendedMetadata.dlum.rating,
                            languages = if (container.metadata.language.equals("FRA")) strings.getString(
                                "canada_french"
                            ) else strings.getString(
                                "canada_english"
                            ),
                            deliveryMessage = if (commercialPackage.isRentable) strings.getString("order_available_2days") else strings.getString(
                                "own_it_on"
                            ),
                            price = "$price ${commercialPackage.currency.uppercase(Locale.ROOT)}",
                            doOrderButton = if (commercialPackage.isRentable) strings.getString("order_rent") else strings.getString(
                                "order_buy"
                            )
                        )
                        navigate(NavigationEvent.ToFlow(NavigationRequest.NavigationExecutePurchase(model)))
                    }
        )
    }

    private fun getRestartTvButton(asset: Container): ValmetroListViewItem.PrimaryCTA {
        return ValmetroListViewItem.PrimaryCTA(
            title = strings.getString("restart_live_tv"),
            buttonPrimary = true,
            onClick = {
                handleOnPlayClick(asset)
            }
        )
    }

    /**
     * Prefers the loaded details' seriesId, then the container's. A missing or non-numeric value
     * yields 0.
     */
    internal fun getSeriesId(): Int {
        val id: Int =
            viewDetailsResult.value?.seriesId?.toIntOrNull()
                ?: forContainer.findSeriesId().toIntOrNull() ?: 0
        return id
    }

    internal fun getSeriesInfo(
        seasons: List<Container>,
        seriesId: String,
    ) {
        // The loader is shown before the coroutine starts. It is cleared before the seasons are
        // applied, so the list replaces the spinner. The job is cancelled if the ViewModel is
        // cleared.
        emitUiElementState(
            UiElementState.LoadingUiElement(
                listOf(R.id.episodeListProgressBar),
            )
        )
        viewModelScope.launch {
            val updatedSeasons = loadAllSeasonsOnBackground(seasons, seriesId)
            emitUiElementState(UiElementState.LoadingUiElementFinished)
            updateSeasonsUI(updatedSeasons)
        }
    }
}
