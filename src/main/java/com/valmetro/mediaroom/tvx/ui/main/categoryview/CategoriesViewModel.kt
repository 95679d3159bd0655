/*
 * Loads a category page and turns it into swim-lane list items. Construction starts the load: the
 * page is fetched on the IO dispatcher, each of its containers is then fetched in turn for its
 * items, and the collected rows are posted to pageSwimLanes. swimLaneItems derives the displayed
 * list from those rows, dropping empty ones. UI state moves from Loading to Error or Success
 * through emitUiState, inherited from SwimLanesViewModel.
 */
package com.valmetro.mediaroom.tvx.ui.main.categoryview

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PageUseCases
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.UiState
import com.valmetro.mediaroom.tvx.ui.main.home.SwimLanesViewModel
import com.valmetro.mediaroom.tvx.ui.main.home.model.SwimLaneRow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class CategoriesViewModel(
    val pageName: String,
    pageActionUri: String,
    private val forPage: PageUseCases,
    userProfileRepository: UserProfileRepository
) : SwimLanesViewModel(userProfileRepository) {

    /**
     * Holds the raw rows and is written only with postValue from background work.
     */
    private val pageSwimLanes: MutableLiveData<List<SwimLaneRow>> = MutableLiveData()

    /**
     * Re-derived from every list posted to pageSwimLanes.
     */
    val swimLaneItems: LiveData<List<ValmetroListViewItem>> = pageSwimLanes.map { list ->
        getSwimLanesList(list)
    }

    init {
        getPageData(pageActionUri)
    }

    private fun getPageData(pageActionUri: String) {
        emitUiState(UiState.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            // Only an "OK" result with at least one container continues. Otherwise the loading
            // ends there: in an error for a failed page, in success with no rows for an empty one.
            val response = forPage.getPage(pageActionUri)
                .takeIf { it.response.resultCode == "OK" }
            val containerList = response?.response?.resultObj?.containers?.toList()
                ?.takeIf { it.isNotEmpty() }
            // run returns Unit, which is not null, so the fallback after ?: runs only when there
            // is no container list.
            containerList?.run {
                getSwimLanesData(this)
            } ?: emitUiState(if (response == null) UiState.Error(IllegalStateException("Page $pageActionUri failed")) else UiState.Success(Any()))
        }
    }

    private suspend fun getSwimLanesData(containerList: List<Container>) {
        withContext(Dispatchers.IO) {
            // A LinkedHashMap by default, so rows keep the order of the page's containers; a
            // container equal to an earlier one replaces its entry.
            val swimLanes = mutableMapOf<Container, List<Container>>()

            // Containers are fetched one after another; one whose request is not OK or has no
            // value gets no row and does not stop the others.
            containerList.forEach { containerItem ->
                forPage.getPage(containerItem.retrieveItems.uri)
                    .takeIf { it.response.resultCode == "OK" }?.value?.let {
                        swimLanes[containerItem] = it as List<Container>
                    }
            }

            // postValue is used because this runs off the main thread.
            pageSwimLanes.postValue(
                swimLanes.map { (swimLaneContainer, swimLaneContents) ->
                    SwimLaneRow(
                        swimLaneContainer = swimLaneContainer,
                        title = swimLaneContainer.metadata.label,
                        contentItems = swimLaneContents
                    )
                })

            // Success is emitted even if every container failed, leaving an empty row list.
            emitUiState(UiState.Success(Any()))
        }
    }

    private fun getSwimLanesList(swimLanes: List<SwimLaneRow>): List<ValmetroListViewItem> {
        val list: MutableList<ValmetroListViewItem> = mutableListOf()

        swimLanes.forEach { swimLane ->
            if (swimLane.contentItems.isNotEmpty()) {
                list.add(
                    ValmetroListViewItem.SwimLaneRowItem(
                        title = swimLane.title,
                        containerType = swimLane.swimLaneContainer.containerType,
                        isPlayable = swimLane.swimLaneContainer.isTargetPlay(),
                        contentItems = swimLane.contentItems,
                        action = getAction(swimLane.swimLaneContainer, swimLane.contentItems)
                    )
                )
            }
        }

        return list
    }
}
