package com.valmetro.mediaroom.tvx.ui.main.categoryview

import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.databinding.HolderSwimlaneRowBinding
import com.valmetro.mediaroom.tvx.databinding.ProgramViewHolder1Binding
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
        StandIn.waitFor(30) { rows.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, rows.adapter!!.itemCount)
        // The drawn row: its title and its tray's title in its first tile.
        val row = DataBindingUtil.getBinding<HolderSwimlaneRowBinding>(rows.findViewHolderForAdapterPosition(0)!!.itemView)!!
        StandIn.waitFor(30) { row.recyclerView.findViewHolderForAdapterPosition(0) != null }
        val tile = DataBindingUtil.getBinding<ProgramViewHolder1Binding>(row.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView)!!
        assertEquals(listOf("Action ›", "Iron Road"), listOf(row.title.text.toString(), tile.placeHolderText.text.toString()))
    }
}
