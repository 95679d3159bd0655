/*
 * Handles each emitted Bookmark by storing its start delta as the model's current bookmark and
 * refreshing the details screen. A repeated value, or one that arrives before viewDetails exists,
 * is dropped with no update.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.viewmodel

import androidx.lifecycle.MutableLiveData

import com.valmetro.mediaroom.tvx.sdk.data.entity.Bookmark
import com.valmetro.mediaroom.tvx.ui.main.UiElementState
import com.valmetro.mediaroom.tvx.ui.main.UiState

import kotlinx.coroutines.flow.FlowCollector

internal class BookmarkCollector(
    private val model: DetailsViewModel
) : FlowCollector<Bookmark> {

    override suspend fun emit(value: Bookmark) {
        val duration = value.startDeltaTime

        // A start delta equal to the stored bookmark means nothing changed, so no reload or state
        // change happens.
        if (duration == model.currentBookmark.value) {
            return
        }

        // viewDetails is lateinit; nothing to refresh until it has been set
        try {
            model.viewDetails
        } catch (e: UninitializedPropertyAccessException) {
            return
        }

        // Series content reloads only its season info; any other content reloads the whole view
        // details.
        if (model.viewDetails.content.isSeries()) {
            model.getSeriesInfo(
                model.viewDetails.seasons,
                model.viewDetails.content.findUaSeriesId()
            )
        } else {
            model.showLoadingFetchViewDetails()
        }

        (model.currentBookmark as MutableLiveData<Int>).postValue(duration)

        // This check reads the subtype of forContainer, not of viewDetails, so it can disagree
        // with the series check above.
        if (model.forContainer.metadata.contentSubtype == "SERIES") {
            model.emitUiElementState(UiElementState.LoadingUiElementFinished)
        } else {
            model.emitUiState(UiState.Success(Any()))
        }
    }
}
