package com.valmetro.mediaroom.tvx.ui.main.viewall

import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.ListUpdateCallback
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.ui.main.SplashActivity
import com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel
import com.valvovio.start.StandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T9: view all of a search's movies loads the first page, then the rest as the list is read to its end; a sort reloads it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class ViewAllTest {
    private val differ = AsyncPagingDataDiffer(ViewAllRVAdapter.ContainerComparator, object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {}
        override fun onRemoved(position: Int, count: Int) {}
        override fun onMoved(fromPosition: Int, toPosition: Int) {}
        override fun onChanged(position: Int, count: Int, payload: Any?) {}
    })
    private val scope = CoroutineScope(Dispatchers.Main)

    private fun viewAll(actionUri: String, searchData: SearchViewModel.SearchData?): ViewAllViewModel {
        StandIn.awaitNextActivity(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        val viewAll = GlobalContext.get().get<ViewAllViewModel> {
            parametersOf(emptyList<Container>(), null, actionUri, searchData, null)
        }
        scope.launch { viewAll.contentData!!.collectLatest { differ.submitData(it) } }
        viewAll.totalCount.observeForever {}
        return viewAll
    }

    @After
    fun stopCollecting() = scope.cancel()

    @Test
    fun viewAllPagesPastTheFirstPage() {
        val viewAll = viewAll("", SearchViewModel.SearchData("road", "MOVIE"))
        StandIn.waitFor(10) { differ.itemCount == 20 }
        differ.getItem(19)
        StandIn.waitFor(10) { differ.itemCount == 22 }
        assertEquals(22, viewAll.totalCount.value)
    }

    @Test
    fun sortReloadsTheListInTheBackEndsOrder() {
        val viewAll = viewAll("TRAY/HOME/MOVIES?filter_contentType=MOVIE", null)
        StandIn.waitFor(10) { differ.itemCount == 2 }
        assertEquals("The Long Road", differ.getItem(0)!!.metadata.title)
        // The sort sheet's value is appended to the action's query.
        viewAll.fetchFilteredItems(QueryData(sortQuery = "&orderBy=title&sortOrder=asc"))
        StandIn.waitFor(10) { differ.snapshot().firstOrNull()?.metadata?.title == "Harbour Lights" }
    }
}
