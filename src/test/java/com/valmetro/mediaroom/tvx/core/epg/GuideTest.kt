package com.valmetro.mediaroom.tvx.core.epg

import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T19: the guide tab shows the stand-in's channels, each with the programs airing now. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class GuideTest {
    @Test
    fun guideTabShowsChannelsAndPrograms() {
        val navHost = StandIn.openTab(R.id.bottom_nav_guide)
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is EpgFragment }
        val guide = (navHost.childFragmentManager.primaryNavigationFragment as EpgFragment).epgViewModel.channelsAndCategories
        StandIn.waitFor(30) { guide.currentChannels.isNotEmpty() }

        assertEquals(listOf("Metro One", "Metro Sports", "Metro Kids"), guide.currentChannels.map { it.findChannelName() })
        val now = System.currentTimeMillis()
        val sports = guide.currentPrograms[1].single { it.airingStartTimeMills <= now && now < it.airingEndTimeMills }
        assertTrue(sports.metadata.title in setOf("Hockey Night", "Sports Desk"))
        assertTrue(StandIn.start().received.any { it.startsWith("GET /avs/page/epg?") })
    }
}
