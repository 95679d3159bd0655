package com.valmetro.mediaroom.tvx.ui.main.categoryview

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.ui.main.ISwimLaneRow
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T8: a category page (opened as a home row targeting a page opens it) shows the rows of its page, each filled from its tray. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class CategoryViewTest {
    @Test
    fun categoryPageShowsItsRows() {
        val navHost = StandIn.openTab(R.id.nav_home)
        // As a home row whose action targets a page opens it.
        navHost.navController.navigate(R.id.action_to_categoriesViewFragment, bundleOf("KEY_PAGE_NAME" to "Movies", "KEY_PAGE_URI" to "PAGE/MOVIES"))
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is CategoriesViewFragment }
        val rows = navHost.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        StandIn.waitFor(30) { rows.adapter!!.itemCount > 0 }
        val adapter = rows.adapter as ListAdapter<*, *>
        assertEquals(listOf("Action"), adapter.currentList.map { (it as ISwimLaneRow).title })
    }
}
