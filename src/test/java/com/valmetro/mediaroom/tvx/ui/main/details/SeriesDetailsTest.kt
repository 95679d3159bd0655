package com.valmetro.mediaroom.tvx.ui.main.details

import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T11: a series opened from home shows its one season and that season's episodes from the back end. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class SeriesDetailsTest {
    @Test
    fun seriesShowsItsSeasonAndEpisodes() {
        val details = openFromHome(row = 1, position = 0).detailsViewModel
        details.seasonsCount.observeForever {}
        StandIn.waitFor(30) { details.episodesUIItems.value.size == 2 }
        assertEquals("North Station", details.title.value)
        assertEquals(1, details.seasonsCount.value)
        assertEquals(listOf("1. Platform One >", "2. Last Train >"), details.episodesUIItems.value.map { it.episodeTitle })
    }
}
