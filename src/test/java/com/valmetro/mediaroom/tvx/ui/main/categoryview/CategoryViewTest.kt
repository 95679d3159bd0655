package com.valmetro.mediaroom.tvx.ui.main.categoryview

import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.databinding.FragmentCategoriesViewBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSwimlaneRowBinding
import com.valmetro.mediaroom.tvx.databinding.ProgramViewHolder1Binding
import com.valmetro.mediaroom.tvx.ui.main.home.featuredPage
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A category page, opened from home's row whose action targets it, shows the rows of its page, each filled from its tray. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class CategoryViewTest {
    @Test
    fun categoryPageShowsItsRows() {
        val navHost = StandIn.openTab(R.id.nav_home)
        // Home's Featured tab: its Movies row's title, whose action targets the page, opens it.
        val list = featuredPage(navHost).requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        StandIn.waitFor(30) { list.adapter!!.itemCount == 3 }
        list.scrollToPosition(2)
        StandIn.waitFor(30) { list.findViewHolderForAdapterPosition(2) != null }
        val movies = DataBindingUtil.getBinding<HolderSwimlaneRowBinding>(list.findViewHolderForAdapterPosition(2)!!.itemView)!!.title
        assertEquals("Movies ›", movies.text.toString())
        movies.performClick()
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

    /** A category page that the back end does not hold ends its loading: the spinner goes. */
    @Test
    fun missingCategoryPageEndsItsLoading() {
        val navHost = StandIn.openTab(R.id.nav_home)
        navHost.navController.navigate(R.id.action_to_categoriesViewFragment, bundleOf("KEY_PAGE_NAME" to "Gone", "KEY_PAGE_URI" to "PAGE/GONE"))
        StandIn.waitFor(30) { StandIn.start().received.any { it.startsWith("GET /avs/page/PAGE/GONE") } }
        val page = navHost.childFragmentManager.primaryNavigationFragment as CategoriesViewFragment
        val spinner = DataBindingUtil.getBinding<FragmentCategoriesViewBinding>(page.requireView())!!.viewPagerProgressBar
        StandIn.waitFor(30) { spinner.visibility == View.GONE }
    }
}
