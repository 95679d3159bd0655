/*
 * Serves as the callback for view-model navigation results: a rent-or-purchase PIN result goes to
 * the fragment's purchase handling, and all other results are ignored.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import androidx.lifecycle.SavedStateHandle
import com.valmetro.mediaroom.tvx.BaseViewModel

internal class NavigationResultHandler(
    private val state: SavedStateHandle,
    private val fragment: DetailsFragment
) : (BaseViewModel.NavigationResult) -> Unit {
    override fun invoke(result: BaseViewModel.NavigationResult) {
        when (result) {
            is BaseViewModel.NavigationResult.NavigationRentOrPurchasePinInputRequestResult -> {
                // The stored result entry is reset to null before purchase handling starts.
                state["KEY_PIN_ENTER_RENT_OR_PURCHASE_RESULT"] = null
                fragment.handlePurchase(result.rentOrPurchaseModel, result.pin)
            }
            else -> {
            }
        }
    }
}
