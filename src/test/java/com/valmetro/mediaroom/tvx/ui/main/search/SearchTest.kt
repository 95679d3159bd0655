package com.valmetro.mediaroom.tvx.ui.main.search

import com.valmetro.mediaroom.tvx.ui.main.SplashActivity
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T9: a search shows the first page of movies and of shows, with the back end's totals. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class SearchTest {
    @Test
    fun searchShowsFirstPageAndTotals() {
        StandIn.awaitNextActivity(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        val search = GlobalContext.get().get<SearchViewModel>()
        search.search("road")
        StandIn.waitFor(10) { search.viewState.value is SearchViewModel.SearchViewState.SearchResult }
        val result = search.viewState.value as SearchViewModel.SearchViewState.SearchResult
        assertEquals(listOf(20, 22, 1, 1), listOf(result.movieResult.size, result.totalMoviesCount, result.tvShowResult.size, result.totalTvShowsCount))
    }
}
