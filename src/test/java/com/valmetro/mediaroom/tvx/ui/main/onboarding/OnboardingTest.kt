package com.valmetro.mediaroom.tvx.ui.main.onboarding

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.databinding.HolderOnboardingBinding
import com.valmetro.mediaroom.tvx.databinding.OnboardingFragmentBinding
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.settings.OnboardingViewPagerAdapter
import com.valmetro.mediaroom.tvx.ui.main.settings.onScreen
import com.valmetro.mediaroom.tvx.ui.main.settings.rowView
import com.valmetro.mediaroom.tvx.ui.main.settings.settingsOf
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The settings' basics row opens the onboarding pager, filling the screen, with its five pages (the first the welcome page, the next each its title above its description) and a row of page indicators. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class OnboardingTest {
    @Test
    fun basicsRowShowsTheOnboardingPages() {
        val navHost = StandIn.openTab(R.id.bottom_nav_more)
        val settings = settingsOf(navHost)
        val rows = settings.viewModel.settingsList.value!!
        rowView(settings.requireView().findViewById(R.id.recyclerView)!!,
            rows.indexOfFirst { (it as? ValmetroListViewItem.AppNavigation)?.title == "Settings basics" }).performClick()
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is OnboardingFragment }
        val onboarding = DataBindingUtil.getBinding<OnboardingFragmentBinding>(navHost.childFragmentManager.primaryNavigationFragment!!.requireView())!!
        val pager = onboarding.onboardingViewPager
        StandIn.waitFor(10) { pager.adapter != null }

        val pages = (pager.adapter as OnboardingViewPagerAdapter).currentList
        assertEquals(5, pages.size)
        assertEquals("Welcome to", pages[0].welcomeTitle)
        // The pager fills the screen above the page indicators, which stand in a row.
        assertTrue(pager.height > onboarding.root.height / 2)
        assertEquals(onScreen(onboarding.indicator1)[1], onScreen(onboarding.indicator2)[1])
        // A page reads its title, then its description.
        pager.setCurrentItem(1, false)
        val pageViews = pager.getChildAt(0) as RecyclerView
        StandIn.waitFor(10) { pageViews.findViewHolderForAdapterPosition(1) != null }
        val page = DataBindingUtil.getBinding<HolderOnboardingBinding>(pageViews.findViewHolderForAdapterPosition(1)!!.itemView)!!
        assertEquals(pages[1].title, page.title.text.toString())
        assertTrue(onScreen(page.title)[1] < onScreen(page.description)[1])
    }
}
