/*
 * Lists the details screen's states: an error with its text and remaining purchase PIN attempts,
 * purchase success, a player state with ContainerDetails, and a default.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails

@StabilityInferred(parameters = 0)
sealed class DetailsState {
    data class DetailsError(val title: String, val description: String, val purchasePinRemainingAttempts: Int) : DetailsState()
    object DetailsPurchaseSuccess : DetailsState()
    data class DetailsPlayer(val viewDetails: ContainerDetails) : DetailsState()
    object DetailsDefaultState : DetailsState()
}
