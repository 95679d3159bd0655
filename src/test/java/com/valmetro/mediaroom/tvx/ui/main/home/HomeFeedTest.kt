package com.valmetro.mediaroom.tvx.ui.main.home

import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeSwimLaneRowItem
import com.valmetro.mediaroom.tvx.ui.main.viewall.ViewAllFragment
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T7: the home tab shows the back end's menu as tabs and its page's rows with their trays' items; T9: a row's "see all". */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class HomeFeedTest {
    @Test
    fun homeTabShowsTheMenuAndThePageRows() {
        val navHost = StandIn.openTab(R.id.nav_home)
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is HomeMainFragment }
        val homeMain = navHost.childFragmentManager.primaryNavigationFragment as HomeMainFragment
        StandIn.waitFor(30) { homeMain.childFragmentManager.fragments.any { it is HomeFragment } }
        val home = homeMain.childFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        StandIn.waitFor(30) { home.viewModel.homeUiItems.value.size == 2 }

        val rows = home.viewModel.homeUiItems.value.map { it as HomeSwimLaneRowItem }
        assertEquals(listOf("Popular movies" to 2, "New series" to 1), rows.map { it.title to it.contentItems.size })
        assertEquals("Home", home.menuItem.title)

        // T9: a row's "see all" opens view all.
        rows[0].action()
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is ViewAllFragment }
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment!!.view != null)
    }
}
