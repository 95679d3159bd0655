/*
 * Loads the home page's swim lanes for the model's page action URI, turning each entry's key into
 * the row container and header label, then stores them, signals success and redraws.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import com.valmetro.mediaroom.tvx.ui.main.UiState
import com.valmetro.mediaroom.tvx.ui.main.home.model.SwimLaneRow

class PageContentFetcher(private val model: HomeViewModel) {
    suspend operator fun invoke() {

        // Loading is shown only when no home items exist yet, so rows already on screen stay
        // visible during a refetch.
        if (model._homeUiItems.value.isEmpty()) {
            model.emitUiState(UiState.Loading)
        }

        val mappedItems =
            model.repository.fetchPageContent(model.pageActionUri).map { (key, value) ->
                SwimLaneRow(
                    swimLaneContainer = key,
                    headerName = key.metadata.label,
                    containers = value
                )
            }
        model.pageContent = mappedItems
        model.emitUiState(UiState.Success(Any()))
        model.updateUi()
    }
}
