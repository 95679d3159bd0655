package com.valmetro.mediaroom.tvx.ui.main.home

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valmetro.mediaroom.tvx.databinding.BillboardCellBinding
import com.valmetro.mediaroom.tvx.databinding.FragmentHomeMainBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSwimlaneRowBinding
import com.valmetro.mediaroom.tvx.databinding.ProgramViewHolder1Binding
import com.valmetro.mediaroom.tvx.core.epg.composeTexts
import com.valmetro.mediaroom.tvx.core.epg.guide
import com.valmetro.mediaroom.tvx.ui.main.details.DetailsFragment
import com.valmetro.mediaroom.tvx.ui.main.details.ShowtimeSectionNavigator
import com.valmetro.mediaroom.tvx.ui.main.details.showtime.AllAiringsFragment
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeSwimLaneRowItem
import com.valmetro.mediaroom.tvx.ui.main.viewall.ViewAllFragment
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The drawn row at [position] of a list. */
private fun row(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
    StandIn.waitFor(30) { list.findViewHolderForAdapterPosition(position) != null }
    return list.findViewHolderForAdapterPosition(position)!!
}

/** T7: the home tab shows the back end's menu as tabs and its page's rows with their trays' items, a carousel as a billboard; T9: a row's "view all" tile. */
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
        // The tabs above the pages, which fill the rest of the screen; both rows drawn, and the first row's two tiles side by side with its "view all" tile.
        val screen = DataBindingUtil.getBinding<FragmentHomeMainBinding>(homeMain.requireView())!!
        val top = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }[1] }
        assertTrue(top(screen.tabLayout) < top(screen.homePager))
        assertEquals(top(homeMain.requireView()) + homeMain.requireView().height, top(screen.homePager) + screen.homePager.height)
        val list = home.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // the list diffs its rows off the main thread: scrolled once it holds both, as a user scrolls what shows
        StandIn.waitFor(30) { list.adapter!!.itemCount == 2 }
        list.scrollToPosition(1)
        row(list, 1)
        list.scrollToPosition(0)
        val movies = DataBindingUtil.getBinding<HolderSwimlaneRowBinding>(row(list, 0).itemView)!!.recyclerView
        val viewAll = row(movies, 2).itemView

        // The menu's second tab, tapped, shows its carousel as a billboard filling the pager's page.
        val tabs = screen.tabLayout
        assertEquals(2, tabs.tabCount)
        tabs.getTabAt(1)!!.view.performClick()
        StandIn.waitFor(30) { homeMain.childFragmentManager.fragments.count { it is HomeFragment } == 2 }
        val featured = homeMain.childFragmentManager.fragments.filterIsInstance<HomeFragment>().single { it.menuItem.title == "Featured" }
        StandIn.waitFor(30) { featured.view != null }
        val pager = row(featured.requireView().findViewById(R.id.recyclerView)!!, 0).itemView.findViewById<ViewPager2>(R.id.posterViewPager)!!
        val billboard = row(pager.getChildAt(0) as RecyclerView, 0).itemView
        assertEquals("The Long Road", DataBindingUtil.getBinding<BillboardCellBinding>(billboard)!!.title.text.toString())

        // T9: a row's "view all" tile opens view all.
        tabs.getTabAt(0)!!.view.performClick()
        StandIn.waitFor(30) { viewAll.isAttachedToWindow }
        viewAll.performClick()
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is ViewAllFragment }
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment!!.view != null)
    }

    /** Issue 34: the "On right now" row's title switches to the guide tab as the bottom bar does, and a tap on Home in the bar brings home back. */
    @Test
    fun rowTitleOpensTheGuideAndHomeComesBack() {
        val navHost = StandIn.openTab(R.id.nav_home)
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is HomeMainFragment }
        val homeMain = navHost.childFragmentManager.primaryNavigationFragment as HomeMainFragment
        StandIn.waitFor(30) { homeMain.view != null }
        DataBindingUtil.getBinding<FragmentHomeMainBinding>(homeMain.requireView())!!.tabLayout.apply { StandIn.waitFor(30) { tabCount == 2 } }.getTabAt(1)!!.view.performClick()
        StandIn.waitFor(30) { homeMain.childFragmentManager.fragments.any { it is HomeFragment && it.menuItem.title == "Featured" && it.view != null } }
        val featured = homeMain.childFragmentManager.fragments.filterIsInstance<HomeFragment>().single { it.menuItem.title == "Featured" }
        val list = featured.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        StandIn.waitFor(30) { list.adapter!!.itemCount == 3 }
        list.scrollToPosition(1)
        val title = DataBindingUtil.getBinding<HolderSwimlaneRowBinding>(row(list, 1).itemView)!!.title
        assertEquals("On right now ›", title.text.toString())
        title.performClick()
        val nav = navHost.navController
        StandIn.waitFor(30) { nav.currentDestination?.id == R.id.bottom_nav_guide }

        (navHost.requireActivity() as MainActivity).binding.bottomNavigationView.findViewById<View>(R.id.nav_home)!!.performClick()
        StandIn.waitFor(30) { nav.currentDestination?.id == R.id.nav_home }
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is HomeMainFragment }
    }
}

/** Issue 46: "On right now" names the programs the guide shows on air, channel by channel; a tile opens its title's details, whose All airings lists that airing. (The guide loads once a process: a class of its own.) */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class OnRightNowTest {
    @Test
    fun onRightNowNamesWhatTheGuideShowsNow() {
        val navHost = StandIn.openTab(R.id.bottom_nav_guide)
        val guide = guide(navHost).epgViewModel.channelsAndCategories
        (navHost.requireActivity() as MainActivity).binding.bottomNavigationView.findViewById<View>(R.id.nav_home)!!.performClick()
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is HomeMainFragment }
        val homeMain = navHost.childFragmentManager.primaryNavigationFragment as HomeMainFragment
        StandIn.waitFor(30) { homeMain.view != null }
        DataBindingUtil.getBinding<FragmentHomeMainBinding>(homeMain.requireView())!!.tabLayout.apply { StandIn.waitFor(30) { tabCount == 2 } }.getTabAt(1)!!.view.performClick()
        StandIn.waitFor(30) { homeMain.childFragmentManager.fragments.any { it is HomeFragment && it.menuItem.title == "Featured" && it.view != null } }
        val featured = homeMain.childFragmentManager.fragments.filterIsInstance<HomeFragment>().single { it.menuItem.title == "Featured" }
        val list = featured.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        StandIn.waitFor(30) { list.adapter!!.itemCount >= 2 }
        list.scrollToPosition(1)
        val tiles = DataBindingUtil.getBinding<HolderSwimlaneRowBinding>(row(list, 1).itemView)!!.recyclerView
        val onNow = (featured.viewModel.homeUiItems.value[1] as HomeSwimLaneRowItem).contentItems
        // channel by channel, the guide's program of that airing, under that title
        assertEquals(guide.currentChannels.map { it.findChannelId() }, onNow.map { it.findChannelId() })
        onNow.forEachIndexed { i, item -> assertTrue(item.metadata.title, guide.currentPrograms[i].any { it.findContentId() == item.findContentId() && it.metadata.title == item.metadata.title }) }
        val movie = onNow.indexOfFirst { it.metadata.title == "The Long Road" }
        tiles.scrollToPosition(movie)
        val tile = row(tiles, movie).itemView
        assertEquals("The Long Road", DataBindingUtil.getBinding<ProgramViewHolder1Binding>(tile)!!.placeHolderText.text.toString())
        tile.performClick()

        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is DetailsFragment }
        val details = navHost.childFragmentManager.primaryNavigationFragment as DetailsFragment
        val sections = details.detailsViewModel.allAiringsUiItems
        StandIn.waitFor(30) { sections.value.any { section -> section.items.any { it.programId == onNow[movie].findContentId() } } }
        ShowtimeSectionNavigator(details)(sections.value.first())
        StandIn.waitFor(10) { navHost.childFragmentManager.primaryNavigationFragment is AllAiringsFragment }
        StandIn.waitFor(10) { "8 - Metro Movies" in composeTexts(navHost.childFragmentManager.primaryNavigationFragment!!.requireView()) }
    }
}
