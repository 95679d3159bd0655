package com.valmetro.mediaroom.tvx.ui.main.details

import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.ui.main.details.cast.CastDetailsFragment
import com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A role in the details' cast and crew opens the person's page, which lists the titles they are in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class CastDetailsTest {
    @Test
    fun roleListsThePersonsTitles() {
        val details = openFromHome()
        val roles = details.binding.castAndCrewRV
        // The page scrolls, so the list below the metadata has rows of their full height to tap.
        StandIn.waitFor(30) { (roles.findViewHolderForAdapterPosition(0)?.itemView?.height ?: 0) > 0 }
        roles.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val navHost = details.parentFragmentManager
        StandIn.waitFor(10) { navHost.primaryNavigationFragment is CastDetailsFragment }
        val cast = navHost.primaryNavigationFragment as CastDetailsFragment
        val titles = cast.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        StandIn.waitFor(30) { titles.adapter != null }
        val found = cast.searchViewModel.viewState.value as SearchViewModel.SearchViewState.SearchResult
        assertEquals(listOf("Harbour Lights", "North Station"), (found.movieResult + found.tvShowResult).map { it.metadata.title })
        assertEquals(2, titles.adapter!!.itemCount)
    }
}
