/*
 * Builds a new Container and navigates to its details screen when invoked as a plain no-argument
 * function. Each call starts from an empty Container and fills it before handing it, with the
 * model's forChannel, to safeNavigateToDetails.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.ContainerDetails

internal class AssetDetailsNavigation(
    private val model: DetailsViewModel,
    private val details: ContainerDetails
) : () -> Unit {

    override fun invoke() {
        val container = Container()
        // Only the ua group fields come from details; every other value is read from the model
        // when invoke runs, so later changes to the model are picked up.
        container.updateUaId(details.uaGroupId)
        container.updateUaType(details.uaGroupType)
        container.updateChannelId(model.channelId)
        container.updateSeriesId(model.getSeriesId())
        container.updateMediaRoomData(model.forContainer.metadata.extendedMetadata.epg.mediaroom)
        container.metadata.updateDuration(
            model.forContainer.metadata.duration
        )
        container.metadata.updateTitle(model.forContainer.findTitle())

        container.metadata.updateAiringStartTime(
            model.forContainer.metadata.airingStartTime
        )

        model.safeNavigateToDetails(container, model.forChannel)
    }
}
