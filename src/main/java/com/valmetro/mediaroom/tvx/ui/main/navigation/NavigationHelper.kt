/*
 * Opens a "view all" screen for a clicked container. Both click handlers fetch page content off
 * the main thread, then switch to the main thread and hand the resulting containers to
 * navigateToViewAll. That method stores the containers and the clicked container on the
 * activity-scoped SharedViewModel before emitting OpenViewAll, so observers of the action can read
 * those fields.
 */
package com.valmetro.mediaroom.tvx.ui.main.navigation

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import com.valmetro.mediaroom.tvx.SharedViewModel
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PageUseCases
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object NavigationHelper {

    internal fun navigateToViewAll(context: MainActivity, list: List<Container>, itemContainer: Container){
        val sharedViewModel = ViewModelProvider(context)[SharedViewModel::class.java]

        sharedViewModel.containersList = list
        sharedViewModel.parentContainer = itemContainer

        val categoryID = itemContainer.metadata.title
        val categoryFilter = sharedViewModel.parentContainer?.metadata?.extendedMetadata?.categoryFilter?.values
        // todo multipleCategories
        val categoryValue = categoryFilter?.map { it.value }?.firstOrNull() ?: ""
        sharedViewModel.onActionChange(CoreViewModelAction.OpenViewAll(categoryID, categoryValue))
    }

    fun networkItemClicked(itemContainer: Container, context: MainActivity, forPage: PageUseCases) {
        // The coroutine belongs to the activity's lifecycle scope, so it is cancelled when the
        // activity is destroyed.
        context.lifecycle.coroutineScope.launch(Dispatchers.Default) {
            val channelsPage = forPage.getPage(itemContainer.getFirstAction().uri).value
            // Takes two fetches: the first grid-layout container (case ignored) supplies the URI
            // of the second page; if there is none, an empty URI is requested.
            val allChannelsGridUri = (channelsPage as List<Container>).firstOrNull { container ->
                container.layout.contentEquals("grid", ignoreCase = true)
            }?.retrieveItems?.uri ?: ""
            val gridPage = forPage.getPage(allChannelsGridUri).value
            withContext(Dispatchers.Main) {
                navigateToViewAll(context, list = gridPage as List<Container>, itemContainer)
            }
        }
    }

    fun wallPageItemClicked(itemContainer: Container, context: MainActivity, forPage: PageUseCases) {
        context.lifecycle.coroutineScope.launch(context = Dispatchers.Default) {
            // Takes one fetch: the page behind the first action is used as the list as it is.
            val viewAllList = forPage.getPage(itemContainer.getFirstAction().uri).value as List<Container>
            // Switch to the main thread
            withContext(Dispatchers.Main) {
                navigateToViewAll(context, list = viewAllList, itemContainer)
            }
        }
    }
}
