package com.valmetro.mediaroom.tvx.ui.main.onboarding

import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.valmetro.mediaroom.tvx.ui.main.settings.OnboardingViewPagerAdapter
import com.valmetro.mediaroom.tvx.ui.main.settings.openRow
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T29: the settings' basics row opens the onboarding pager with its five pages, the first the welcome page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class OnboardingTest {
    @Test
    fun basicsRowShowsTheOnboardingPages() {
        val navHost = StandIn.openTab(R.id.bottom_nav_more)
        val onboarding = openRow<OnboardingFragment>(navHost, "Settings basics")
        val pager = ((onboarding.requireView() as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0) as ViewPager2
        StandIn.waitFor(10) { pager.adapter != null }

        val pages = (pager.adapter as OnboardingViewPagerAdapter).currentList
        assertEquals(5, pages.size)
        assertEquals("Welcome to", pages[0].welcomeTitle)
    }
}
