package com.valmetro.mediaroom.tvx.ui.main.home.model

import com.valmetro.mediaroom.tvx.sdk.data.entity.Container

data class SwimLaneRow(val swimLaneContainer: Container, val title: String, var contentItems: List<Container>) {
    /**
     * Fixed in init from the container; empty when neither source provides a URI.
     */
    val actionUri: String

    init {
        // Falls back to the first action's URI when the container has no retrieve-items URI
        actionUri = swimLaneContainer.retrieveItems.uri.ifEmpty {
            swimLaneContainer.actions.firstOrNull()?.uri ?: ""
        }
    }
}
