package com.valmetro.mediaroom.tvx.ui.main.home

import android.graphics.Rect
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valmetro.mediaroom.tvx.core.epg.ChannelFavViewFragment
import com.valmetro.mediaroom.tvx.core.epg.composeTexts
import com.valmetro.mediaroom.tvx.core.epg.guide
import com.valmetro.mediaroom.tvx.core.epg.pressFirstChannel
import com.valmetro.mediaroom.tvx.core.epg.signedInMetroOneRow
import com.valmetro.mediaroom.tvx.databinding.BillboardCellBinding
import com.valmetro.mediaroom.tvx.databinding.FragmentHomeMainBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSwimlaneRowBinding
import com.valmetro.mediaroom.tvx.ui.main.ISwimLaneRow
import com.valmetro.mediaroom.tvx.databinding.ProgramViewHolder1Binding
import com.valmetro.mediaroom.tvx.ui.main.details.ShowtimeSectionNavigator
import com.valmetro.mediaroom.tvx.ui.main.details.showtime.AllAiringsFragment
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.details.DetailsFragment
import com.valmetro.mediaroom.tvx.ui.main.details.openFromHome
import com.valmetro.mediaroom.tvx.ui.main.details.texts
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeSwimLaneRowItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingDeleteDialog
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingDetailFragment
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingsMainFragment
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingUiItem
import com.valmetro.mediaroom.tvx.ui.main.settings.tap
import com.valmetro.mediaroom.tvx.ui.main.settings.tappable
import com.valmetro.mediaroom.tvx.ui.main.viewall.ViewAllFragment
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The drawn row at [position] of a list. */
private fun row(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
    StandIn.waitFor(30) { list.findViewHolderForAdapterPosition(position) != null }
    return list.findViewHolderForAdapterPosition(position)!!
}

/** The home tab shows the back end's menu as tabs and its page's rows with their trays' items, a carousel as a billboard; a row's "view all" tile. */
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

        // A row's "view all" tile opens view all.
        tabs.getTabAt(0)!!.view.performClick()
        StandIn.waitFor(30) { viewAll.isAttachedToWindow }
        viewAll.performClick()
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is ViewAllFragment }
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment!!.view != null)
    }

    /** The "On right now" row's title switches to the guide tab as the bottom bar does, and a tap on Home in the bar brings home back. */
    @Test
    fun rowTitleOpensTheGuideAndHomeComesBack() {
        val navHost = StandIn.openTab(R.id.nav_home)
        val featured = featuredPage(navHost)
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

/** The Featured page of the home tab, its tab tapped, once drawn. */
internal fun featuredPage(navHost: NavHostFragment): HomeFragment {
    StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is HomeMainFragment }
    val homeMain = navHost.childFragmentManager.primaryNavigationFragment as HomeMainFragment
    StandIn.waitFor(30) { homeMain.view != null }
    DataBindingUtil.getBinding<FragmentHomeMainBinding>(homeMain.requireView())!!.tabLayout.apply { StandIn.waitFor(30) { tabCount == 2 } }.getTabAt(1)!!.view.performClick()
    StandIn.waitFor(30) { homeMain.childFragmentManager.fragments.any { it is HomeFragment && it.menuItem.title == "Featured" && it.view != null } }
    return homeMain.childFragmentManager.fragments.filterIsInstance<HomeFragment>().single { it.menuItem.title == "Featured" }
}

/** The Home page of the home tab, once drawn (after a return to the tab, the one it shows again). */
internal fun homePage(navHost: NavHostFragment): HomeFragment {
    val page = {
        (navHost.childFragmentManager.primaryNavigationFragment as? HomeMainFragment)?.childFragmentManager?.fragments
            ?.firstOrNull { it is HomeFragment && it.menuItem.title == "Home" && it.view != null } as HomeFragment?
    }
    StandIn.waitFor(30) { page() != null }
    return page()!!
}

/** The drawn tiles of Home's row titled [title] (the tiles' list), or null while the page shows no such row. */
internal fun homeRow(home: HomeFragment, title: String): RecyclerView? {
    val list = home.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
    val position = home.adapter.currentList.indexOfFirst { (it as? ISwimLaneRow)?.title == title }
    if (position < 0) return null
    list.scrollToPosition(position)
    shadowOf(Looper.getMainLooper()).idle()
    return list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById(R.id.recyclerView)
}

/** The texts of each drawn tile of a row. */
internal fun tiles(row: RecyclerView): List<List<String>> = (0 until row.childCount).map { texts(row.getChildAt(it)) }

/** Signed in, a title favourited on its details shows in My favourites on Home; opened from there and unfavourited, the row goes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class HomeFavouritesRowTest {
    @Test
    fun favouritedTitleShowsInMyFavouritesUntilUnfavourited() {
        val navHost = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        var favourite = openFromHome(navHost = navHost).binding.actionBtnsContainer.favoriteBtn
        StandIn.waitFor(10) { "Favourite" in texts(favourite.root) }
        favourite.root.performClick()
        StandIn.waitFor(10) { StandIn.start().state["details.favourites"] == listOf("MOVIE/M100") }
        navHost.requireActivity().onBackPressedDispatcher.onBackPressed()

        StandIn.waitFor(30) { homeRow(homePage(navHost), "My favourites")?.let { tiles(it).any { "Harbour Lights" in it } } == true }
        homeRow(homePage(navHost), "My favourites")!!.getChildAt(0).performClick()
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is DetailsFragment }
        favourite = (navHost.childFragmentManager.primaryNavigationFragment as DetailsFragment).binding.actionBtnsContainer.favoriteBtn
        StandIn.waitFor(10) { "Remove" in texts(favourite.root).joinToString() }
        favourite.root.performClick()
        StandIn.waitFor(10) { StandIn.start().state["details.favourites"] == emptyList<String>() }
        navHost.requireActivity().onBackPressedDispatcher.onBackPressed()
        StandIn.waitFor(30) { homePage(navHost).adapter.currentList.none { (it as? ISwimLaneRow)?.title == "My favourites" } }
    }
}

/**
 * Signed in, a channel starred in the guide (held, then its sheet's add) brings the programme it airs now into My channels on Home;
 * two starred channels' tiles show side by side, both on screen (the picture: target/home-my-channels.png).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeChannelsRowTest {
    @Test
    fun channelsStarredInTheGuideBringTheirProgrammesIntoMyChannels() {
        val navHost = StandIn.openTab(R.id.nav_home)
        signedInMetroOneRow(navHost)
        val now = System.currentTimeMillis()
        val onAir = guide(navHost).epgViewModel.channelsAndCategories.currentPrograms.take(2)
            .map { programs -> programs.first { it.airingStartTimeMills <= now && now < it.airingEndTimeMills }.metadata.title }
        for (below in 0..1) {
            pressFirstChannel(guide(navHost).epgView, below = below)
            StandIn.waitFor(10) { navHost.childFragmentManager.fragments.any { it is ChannelFavViewFragment } }
            val sheet = navHost.childFragmentManager.fragments.first { it is ChannelFavViewFragment } as ChannelFavViewFragment
            StandIn.waitFor(10) { "Add to favourite channels" in composeTexts(sheet.requireView()) }
            composeTexts(sheet.requireView())["Add to favourite channels"]!!.tap()
            StandIn.waitFor(10) { "Remove from favourite channels" in composeTexts(sheet.requireView()) }
            sheet.requireDialog().onBackPressed()
            StandIn.waitFor(10) { navHost.childFragmentManager.fragments.none { it is ChannelFavViewFragment } }
        }

        (navHost.requireActivity() as MainActivity).binding.bottomNavigationView.findViewById<View>(R.id.nav_home)!!.performClick()
        StandIn.waitFor(30) { homeRow(homePage(navHost), "My channels")?.let { row -> onAir.all { title -> tiles(row).any { title in it } } } == true }
        StandIn.savePicture(navHost.requireActivity().window.decorView, "target/home-my-channels.png")
        val shown = homeRow(homePage(navHost), "My channels")!!.let { row -> (0..1).map { row.getChildAt(it) } }
        val (first, second) = shown.map { tile -> Rect().also { tile.getGlobalVisibleRect(it) } }
        // side by side, and each seen whole
        assertTrue("$first $second", first.top == second.top && first.right <= second.left && listOf(first, second).zip(shown).all { (seen, tile) -> seen.width() == tile.width && seen.height() == tile.height })
    }
}

/** Signed in, Home's Recently recorded row lists the recordings made; one deleted in the recordings tab (which the row's title opens) leaves it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class HomeRecordingsRowTest {
    @Test
    fun deletedRecordingLeavesRecentlyRecorded() {
        StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        // The app starts over once signed in, as after the login screen, at who's watching: the viewer taps their profile.
        val whoIsWatching = StandIn.openTab(R.id.nav_home)
        StandIn.waitFor(30) { whoIsWatching.childFragmentManager.primaryNavigationFragment?.view?.tappable("Viewer") != null }
        whoIsWatching.childFragmentManager.primaryNavigationFragment!!.requireView().tappable("Viewer")!!.tap()
        val main = Robolectric.buildActivity(MainActivity::class.java, StandIn.awaitNextActivity(whoIsWatching.requireActivity())).setup().get()
        val navHost = main.supportFragmentManager.findFragmentById(R.id.bottomNavHomeHost) as NavHostFragment
        val bar = main.binding.bottomNavigationView
        val shown = { homeRow(homePage(navHost), "Recently recorded")?.let { tiles(it).flatten() } ?: emptyList() }
        StandIn.waitFor(30) { "Evening News" in shown() }

        DataBindingUtil.findBinding<HolderSwimlaneRowBinding>(homeRow(homePage(navHost), "Recently recorded")!!)!!.title.performClick()
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is RecordingsMainFragment }
        val recorded = (navHost.childFragmentManager.primaryNavigationFragment as RecordingsMainFragment).childFragmentManager.findFragmentByTag("f0")!!
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val item = { (recorded.adapter as ListAdapter<*, *>).currentList.indexOfFirst { (it as? RecordingUiItem.RecordingItem)?.recording?.title == "Evening News" } }
        StandIn.waitFor(30) { item() >= 0 && recorded.findViewHolderForAdapterPosition(item()) != null }
        recorded.findViewHolderForAdapterPosition(item())!!.itemView.performClick()
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is RecordingDetailFragment }
        val buttons = navHost.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        StandIn.waitFor(30) { (0 until buttons.childCount).any { "Delete" in texts(buttons.getChildAt(it)) } }
        (0 until buttons.childCount).map { buttons.getChildAt(it) }.first { "Delete" in texts(it) }.performClick()
        StandIn.waitFor(10) { navHost.childFragmentManager.fragments.any { it is RecordingDeleteDialog } }
        navHost.childFragmentManager.fragments.first { it is RecordingDeleteDialog }.requireView().findViewById<View>(R.id.deleteRecordingBtn)!!.performClick()
        StandIn.waitFor(30) { StandIn.start().received.any { it.startsWith("DELETE /avs/content/recordings/EVENT") } }

        StandIn.waitFor(30) { navHost.navController.currentDestination?.id == R.id.bottom_nav_recordings }
        bar.findViewById<View>(R.id.nav_home)!!.performClick()
        StandIn.waitFor(30) { shown().isNotEmpty() && "Evening News" !in shown() }
    }
}

/** "On right now" names the programs the guide shows on air, channel by channel; a tile opens its title's details, whose All airings lists that airing. (The guide loads once a process: a class of its own.) */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class OnRightNowTest {
    @Test
    fun onRightNowNamesWhatTheGuideShowsNow() {
        val navHost = StandIn.openTab(R.id.bottom_nav_guide)
        val guide = guide(navHost).epgViewModel.channelsAndCategories
        (navHost.requireActivity() as MainActivity).binding.bottomNavigationView.findViewById<View>(R.id.nav_home)!!.performClick()
        val featured = featuredPage(navHost)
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
