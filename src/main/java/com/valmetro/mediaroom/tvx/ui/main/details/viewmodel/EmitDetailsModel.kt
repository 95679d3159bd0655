/*
 * Converts container details into a DetailsModel, combining them with the model's forContainer,
 * and emits the result into the calling LiveData builder scope.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import androidx.lifecycle.LiveDataScope

import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails
import com.valmetro.mediaroom.tvx.ui.main.details.models.DetailsModel

internal suspend fun LiveDataScope<DetailsModel>.emitDetailsModel(
    model: DetailsViewModel,
    result: ContainerDetails
) {
    val details = DetailsConverter.mapDetailsModel(
        container = model.forContainer,
        containerDetails = result
    )
    emit(details)
}
