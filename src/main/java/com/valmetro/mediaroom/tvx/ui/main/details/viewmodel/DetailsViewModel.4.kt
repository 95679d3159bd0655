/*
 * Keeps the state behind a details screen for one container: its constructor inputs, a late-set
 * details object, an observable details result, a flow of showtime items and an optional seasons
 * pair.
 */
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

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so any
     * reader must run after the assignment.
     */
    lateinit var viewDetails: ContainerDetails

    /**
     * Read once when the view model is built; later reads do not go back to forContainer.
     */
    private val isEpisode: Boolean = forContainer.isEpisode

    /**
     * Has no value until one is set, so observers receive nothing before the first set.
     */
    private val viewDetailsResult = MutableLiveData<ContainerDetails>()

    /**
     * Starts as an empty list, so collectors get an empty list at once instead of waiting for a
     * first value.
     */
    private val showtimeItems = MutableStateFlow<List<ShowtimeUiItem>>(emptyList())

    /**
     * Stays null until assigned, so every reader must handle the null case.
     */
    private var seasons: Pair<Int, List<SeasonWithEpisodes>>? = null

}
