package com.valmetro.mediaroom.tvx.ui.main.details

import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A title's airings are the guide's. Harbour Lights, which the guide does not air, shows no showtimes (its details
 * named an airing on a channel the guide lacks), and the year Home gives it (The Long Road's All airings,
 * the guide's, are OnRightNowTest's).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class AllAiringsTest {
    @Test
    fun aTitleTheGuideDoesNotAirHasNoAirings() {
        val details = openFromHome()
        StandIn.waitFor(30) { StandIn.start().received.any { it.startsWith("GET /avs/content/userdata/MOVIE/M100") } }
        pause(2)
        assertTrue(StandIn.start().received.any { it.startsWith("GET /avs/TRAY/SEARCH/PROGRAM?") && "filter_uaId=M100" in it })
        val tabs = details.binding.tabLayout
        assertEquals(emptyList<String>(), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(texts(details.requireView()).any { "2019" in it })
    }
}
