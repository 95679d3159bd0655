package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import androidx.lifecycle.MutableLiveData
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.core.repositories.details.DetailsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.Rights
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.details.models.SeasonDetails
import com.valvovio.R

class DetailsViewModel(
    private val strings: StringsDelegate,
    val user: User,
    val repository: DetailsRepository
) : BaseViewModel() {

    fun getOnDemands(onDemand: List<Container>, buyTVODEnabled: Boolean) {
        val mutableWatchList = mutableListOf<ValmetroListViewItem>()
        val mutableRentOrderList = mutableListOf<ValmetroListViewItem>()
        // Only the first MASTER asset of each container counts. Containers without one add
        // nothing, and rights other than buy, rent or watch are ignored.
        onDemand.forEach { container ->
            container.findAssets().find { it.assetType == "MASTER" }?.let { masterAsset ->

                val rights = Rights.of(masterAsset.rights)
                when (rights) {
                    "buy", "rent" -> {
                        // Precedence reads this as (buyable and TVOD buying enabled) or rentable,
                        // so rentable packages are listed even when buyTVODEnabled is false. Each
                        // qualifying package adds its own order item.
                        masterAsset.commercialPackages.forEach { commercialPackage ->
                            if (commercialPackage.isBuyable && buyTVODEnabled || commercialPackage.isRentable) {
                                mutableRentOrderList.add(getOrderOptionItem(commercialPackage, container))
                            }
                        }
                    }
                    "watch" -> {
                        // The label prefers the source name. A blank name falls back to the
                        // repository's play string.
                        mutableWatchList.add(
                            ValmetroListViewItem.PlayableItem(
                                if (container.metadata.extendedMetadata.source.name.isNotBlank()) {
                                    strings.getString("play_from") + " " + container.metadata.extendedMetadata.source.name
                                } else {
                                    repository.getPlayString(container, container)
                                },
                                container.metadata.extendedMetadata.source.image43,
                                {
                                    navigateToPlayer(container, Container(), "MASTER")
                                }
                            )
                        )
                    }
                    else -> Unit
                }
            }
        }

        // Order options are only shown when there is at least one playable item
        if (mutableWatchList.isNotEmpty()) {
            // The order is fixed: playable items first, then the "order_options" header and order
            // items only if any exist. With no playable item nothing is posted, so observers keep
            // the previous list. postValue also allows calling this off the main thread.
            val mergedList = mutableListOf<ValmetroListViewItem>()

            mergedList.addAll(mutableWatchList)

            if (mutableRentOrderList.isNotEmpty()) {
                mergedList.add(
                    ValmetroListViewItem.OnDemandCategory(
                        strings.getString("order_options")
                    )
                )
                mergedList.addAll(mutableRentOrderList)
            }

            (onDemands as MutableLiveData<List<ValmetroListViewItem>>).postValue(mergedList)
        }

    }

    /**
     * Opens the player on the trailer with an empty recording container.
     */
    private fun getTrailerCta(trailer: Container) = ValmetroListViewItem.SecondaryCTA(
        strings.getString("trailer"),
        R.drawable.ic_trailer,
    ) {
        navigateToPlayer(
            container = trailer,
            recordingContainer = Container(),
            "TRAILER"
        )
    }

    sealed interface DetailsVmEvent {
        data class NotifyUser(val message: String) : DetailsVmEvent

        object OpenRecordSeriesDialog : DetailsVmEvent

        data class OpenEditRecordingDialog(val recording: SingleRecording) : DetailsVmEvent

        data class OpenCancelRecordingDialog(val recording: SingleRecording) : DetailsVmEvent

        data class OpenConflictRecordingDialog(val recording: SingleRecording) : DetailsVmEvent

        data class DisplaySelectSeasonDialog(
            val selectedSeason: Int,
            val seasonWithEpisodesList: List<SeasonWithEpisodes>,
            val callbackAction: ((Int) -> Unit),
        ) : DetailsVmEvent
    }

    data class SeasonWithEpisodes(
        val seasonNumber: Int,
        val season: SeasonDetails,
        val episodes: List<Container>,
    )
}
