package com.valmetro.mediaroom.tvx.ui.main.home

import com.valmetro.mediaroom.tvx.ui.main.home.model.SwimLaneRow

/**
 * Responsible for handling a content changed event for a tray by refreshing its swim lane.
 */
class TraysUpdatedHandler(private val model: HomeViewModel) {
    suspend operator fun invoke(row: SwimLaneRow) {
        // The refresh is keyed by the row's action URI and container type.
        model.updateSwimLane(row.actionUri, row.swimLaneContainer.containerType)
    }
}
