package com.valmetro.mediaroom.tvx.ui.main.search

import android.view.View
import androidx.databinding.DataBindingUtil
import com.valmetro.mediaroom.tvx.databinding.FragmentSearchBinding
import com.valmetro.mediaroom.tvx.databinding.ProgramViewHolder1Binding
import com.valmetro.mediaroom.tvx.ui.main.details.DetailsFragment
import com.valmetro.mediaroom.tvx.ui.main.viewall.ViewAllFragment
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A search from the search tab shows the movies and shows found with the back end's totals; a row's "view all" tile opens view all; one that finds nothing shows the no-result text from the string tables; a result opens its details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class SearchTest {
    @Test
    fun searchTabShowsResultsAndTheNoResultState() {
        val navHost = StandIn.openTab(R.id.bottom_nav_search)
        StandIn.waitFor(30) { (navHost.childFragmentManager.primaryNavigationFragment as? SearchFragment)?.view != null }
        val screen = DataBindingUtil.getBinding<FragmentSearchBinding>(navHost.childFragmentManager.primaryNavigationFragment!!.requireView())!!
        screen.searchView.setQuery("zzz", true)
        StandIn.waitFor(10) { screen.noResultsFoundText.visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.moviesTitle.visibility)
        assertEquals("No results found", screen.noResultsFoundText.text.toString())

        screen.searchView.setQuery("road", true)
        StandIn.waitFor(10) { screen.moviesTitle.visibility == View.VISIBLE }
        // Each list ends with its "view all" item.
        assertEquals(listOf(21, 2), listOf(screen.moviesView.adapter!!.itemCount, screen.tvShowView.adapter!!.itemCount))
        assertEquals(listOf(true, true), listOf(screen.moviesTitle.text.endsWith(" 23"), screen.tvShowsTitle.text.endsWith(" 1")))
        // The shows' row is drawn: its "view all" tile opens view all.
        StandIn.waitFor(10) { screen.tvShowView.findViewHolderForAdapterPosition(1) != null }
        screen.tvShowView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        StandIn.waitFor(10) { navHost.childFragmentManager.primaryNavigationFragment is ViewAllFragment }
    }

    /** A guide program is found among the shows; a home title searched by its name is found, and its tile opens its details from the back end. */
    @Test
    fun aHomeTitleFoundOpensItsDetails() {
        val navHost = StandIn.openTab(R.id.bottom_nav_search)
        StandIn.waitFor(30) { (navHost.childFragmentManager.primaryNavigationFragment as? SearchFragment)?.view != null }
        val screen = DataBindingUtil.getBinding<FragmentSearchBinding>(navHost.childFragmentManager.primaryNavigationFragment!!.requireView())!!
        val first = { screen.tvShowView.findViewHolderForAdapterPosition(0)?.let { DataBindingUtil.getBinding<ProgramViewHolder1Binding>(it.itemView)!!.placeHolderText.text.toString() } }
        screen.searchView.setQuery("morning news", true)
        StandIn.waitFor(10) { first() == "Morning News" }
        screen.searchView.setQuery("north station", true)
        StandIn.waitFor(10) { first() == "North Station" }
        screen.tvShowView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is DetailsFragment }
        val details = (navHost.childFragmentManager.primaryNavigationFragment as DetailsFragment).detailsViewModel
        details.longDescription.observeForever {}
        StandIn.waitFor(30) { details.longDescription.value == "Night shifts at a railway station." }
    }
}
