package com.valmetro.mediaroom.tvx.core.epg

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.core.epg.dialogs.SelectDayDialogFragment
import com.valmetro.mediaroom.tvx.core.epg.rows.row.RowRecycler
import com.valmetro.mediaroom.tvx.core.playback.PlaybackActivity
import com.valmetro.mediaroom.tvx.core.epg.sort.SortBottomSheetViewModel
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.SplashActivity
import com.valmetro.mediaroom.tvx.ui.main.details.DetailsFragment
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.TimeZone

/** The guide once its first window has loaded. */
internal fun guide(navHost: NavHostFragment): EpgFragment {
    StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is EpgFragment }
    val epg = navHost.childFragmentManager.primaryNavigationFragment as EpgFragment
    StandIn.waitFor(60) {
        epg.epgViewModel.channelsAndCategories.currentChannels.isNotEmpty() && epg.epgView.findViewById<View>(R.id.loadingContainer)!!.visibility == View.GONE
    }
    return epg
}

/** A signed-in viewer's guide, opened by the bottom bar: Metro One's row of programs, once drawn. */
internal fun signedInMetroOneRow(navHost: NavHostFragment): RowRecycler {
    signInAsViewer()
    (navHost.requireActivity() as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_guide
    val rows = guide(navHost).epgView.findViewById<RecyclerView>(R.id.rowsRecycler)!!
    StandIn.waitFor(10) { rows.findViewHolderForAdapterPosition(0) != null }
    return rows.findViewHolderForAdapterPosition(0)!!.itemView as RowRecycler
}

/** The texts a Compose screen shows, each clickable one (a button, a row: merged with the texts in it) with its tap. */
internal fun composeTexts(view: View): Map<String, SemanticsNode> {
    val texts = mutableMapOf<String, SemanticsNode>()
    fun collect(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (SemanticsActions.OnClick in node.config || it.text !in texts) texts[it.text] = node }
        node.children.forEach(::collect)
    }
    collect(((view as ComposeView).getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode)
    return texts
}

internal fun SemanticsNode.tap() { config[SemanticsActions.OnClick].action!!() }

/** Presses the guide's first channel cell (or the one [below] cells under it) for the given time: held (700 ms), it opens the channel's sheet; tapped, it plays it. */
internal fun pressFirstChannel(epgView: EpgView, millis: Long = 700, below: Int = 0) {
    val cell = epgView.channelRecycler.getChildAt(below)
    val at = IntArray(2).also { cell.getLocationInWindow(it) }
    val (x, y) = (at[0] + cell.width / 2).toFloat() to (at[1] + cell.height / 2).toFloat()
    val down = SystemClock.uptimeMillis()
    epgView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
    epgView.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x, y, 0))
}

/** The guide tab shows the stand-in's channels with the programs airing now. (Each class runs in its own JVM: the SDK is one per process.) */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class GuideTest {
    @Test
    fun guideTabShowsChannelsAndPrograms() {
        val guide = guide(StandIn.openTab(R.id.bottom_nav_guide)).epgViewModel.channelsAndCategories

        assertEquals(listOf("Metro One", "Metro Sports", "Metro Kids", "Metro Movies", "Metro Drama", "Metro Premium", "Metro Events"), guide.currentChannels.map { it.findChannelName() })
        val now = System.currentTimeMillis()
        val sports = guide.currentPrograms[1].single { it.airingStartTimeMills <= now && now < it.airingEndTimeMills }
        assertTrue(sports.metadata.title in setOf("Hockey Night", "Sports Desk"))
        assertTrue(StandIn.start().received.any { it.startsWith("GET /avs/page/epg?") })
    }
}

/** While the guide scrolls sideways its program cells take no taps, and they take them again once it stops. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class GuideScrollTest {
    @Test
    fun programCellsTakeNoTapsWhileTheGuideScrolls() {
        val epgView = guide(StandIn.openTab(R.id.bottom_nav_guide)).epgView
        val rows = epgView.findViewById<RecyclerView>(R.id.rowsRecycler)!!
        StandIn.waitFor(10) { (rows.findViewHolderForAdapterPosition(0)?.itemView as RowRecycler?)?.childCount ?: 0 > 0 }
        val cell = (rows.findViewHolderForAdapterPosition(0)!!.itemView as RowRecycler).getChildAt(0)
        val time = epgView.findViewById<RecyclerView>(R.id.timeRecycler)!!
        time.smoothScrollBy(200, 0)
        assertFalse(cell.isEnabled)
        time.stopScroll()
        assertTrue(cell.isEnabled)
    }
}

/** Channels numbered out of their id order (Metro Sports on 2, Metro One on 5) still show their programs in the guide. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class GuideChannelNumbersTest {
    @Test
    fun channelsNumberedOutOfIdOrderShowTheirPrograms() {
        val server = StandIn.start()
        val data = JSONObject(server.data("guide.json"))
        data.getJSONArray("channels").getJSONObject(0).put("number", 5)
        data.getJSONArray("channels").getJSONObject(1).put("number", 2)
        server.state["guide"] = data
        val guide = guide(StandIn.openTab(R.id.bottom_nav_guide)).epgViewModel.channelsAndCategories

        assertEquals(listOf("Metro Sports", "Metro One"), guide.currentChannels.take(2).map { it.findChannelName() })
        val now = System.currentTimeMillis()
        val sports = guide.currentPrograms[0].single { it.airingStartTimeMills <= now && now < it.airingEndTimeMills }
        assertTrue(sports.metadata.title in setOf("Hockey Night", "Sports Desk"))
    }
}

/** The day picker moves the grid to the chosen day. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class GuideDayTest {
    @Test
    fun dayPickerMovesTheGridToTheChosenDay() {
        val epg = guide(StandIn.openTab(R.id.bottom_nav_guide))
        epg.epgView.findViewById<View>(R.id.day)!!.performClick()
        val picker = epg.requireActivity().supportFragmentManager
        StandIn.waitFor(10) { picker.findFragmentByTag(SelectDayDialogFragment.NAME) != null }
        val days = (picker.findFragmentByTag(SelectDayDialogFragment.NAME) as SelectDayDialogFragment).requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        StandIn.waitFor(10) { days.findViewHolderForAdapterPosition(3) != null }
        days.findViewHolderForAdapterPosition(3)!!.itemView.performClick() // On now, Tonight, Tomorrow, then the day after

        val day = LocalDate.now().plusDays(2).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val vm = epg.epgViewModel
        StandIn.waitFor(30) { vm.horizontalScrollMills in day until day + 86_400_000L }
        assertTrue(vm.horizontalScrollMills in vm.filteredStartTimeMills until vm.filteredEndTimeMills)
        assertTrue(vm.channelsAndCategories.currentPrograms[0].any { it.airingStartTimeMills <= vm.horizontalScrollMills && vm.horizontalScrollMills < it.airingEndTimeMills })
        assertTrue(StandIn.start().received.any { it.startsWith("GET /avs/page/epg?") && Regex("filter_startTime=(\\d+)").find(it)!!.groupValues[1].toLong() >= day - 86_400_000L })
    }
}

/** In a zone half an hour off UTC (India), the guide opens on the current local half hour. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class GuideHalfHourZoneTest {
    companion object {
        /** Before the app starts, so its clock reads local time there from the first minute. */
        @BeforeClass @JvmStatic
        fun inIndia() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
    }

    @Test
    fun guideOpensOnTheLocalHalfHour() {
        val slot = { LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES).let { it.minusMinutes(it.minute % 30L) }.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() }
        val before = slot()
        val vm = guide(StandIn.openTab(R.id.bottom_nav_guide)).epgViewModel
        assertTrue(vm.horizontalScrollMills in setOf(before, slot()))
    }
}

/** The day picker open while the screen turns closes, rather than coming back empty. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class GuideDayPickerTurnTest {
    @Test
    fun dayPickerOpenWhileTheScreenTurnsCloses() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, StandIn.awaitNextActivity(splash)).setup()
        main.get().binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_guide
        val epg = guide(main.get().supportFragmentManager.findFragmentById(R.id.bottomNavHomeHost) as NavHostFragment)
        epg.epgView.findViewById<View>(R.id.day)!!.performClick()
        StandIn.waitFor(10) { main.get().supportFragmentManager.findFragmentByTag(SelectDayDialogFragment.NAME) != null }

        main.recreate()
        StandIn.waitFor(10) { main.get().supportFragmentManager.findFragmentByTag(SelectDayDialogFragment.NAME) == null }
    }
}

/** The sort/filter sheet narrows the guide's channels to the favourites; the one favourite left opens its sheet when held and plays when tapped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class GuideFilterTest {
    @Test
    fun filterSheetNarrowsTheChannelsToTheFavourites() {
        StandIn.start().state["guide.favourites"] = mutableListOf(103)
        val navHost = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        val main = navHost.requireActivity() as MainActivity
        main.binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_guide
        val epg = guide(navHost)
        // The subscribed channels hold the pay-per-view one, the viewer holding PPV_ENABLER
        assertEquals(listOf("Metro One", "Metro Sports", "Metro Kids", "Metro Movies", "Metro Drama", "Metro Events"), epg.epgViewModel.channelsAndCategories.currentChannels.map { it.findChannelName() })

        epg.epgView.filterView.performClick()
        StandIn.waitFor(10) { navHost.childFragmentManager.fragments.any { it is SortFilterBottomViewFragment } }
        val sheet = main.getViewModel<SortBottomSheetViewModel>()
        assertTrue("My favourite channels" in sheet.dataState.value.channelLabels)
        sheet.onChannelSelected("My favourite channels")
        sheet.onApplyClick()
        StandIn.waitFor(10) { epg.epgViewModel.channelsAndCategories.currentChannels.map { it.findChannelName() } == listOf("Metro Kids") }

        // The one channel left (row 0 alone in view) takes a hold, which opens its sheet, and a tap, which plays it.
        // (once the list has moved it into place: the guide finds the channel from the row's laid-out position)
        StandIn.waitFor(10) { epg.epgView.channelRecycler.let { it.childCount == 1 && !it.isAnimating && !it.hasPendingAdapterUpdates() } }
        pressFirstChannel(epg.epgView)
        // A hold the guide left unanswered while it settled after the filter (seen in loaded runs) is held again, as a user would.
        var held = System.nanoTime()
        StandIn.waitFor(30) {
            navHost.childFragmentManager.fragments.any { it is ChannelFavViewFragment }.also { open ->
                if (!open && System.nanoTime() - held > 3_000_000_000L) pressFirstChannel(epg.epgView).also { held = System.nanoTime() }
            }
        }
        pressFirstChannel(epg.epgView, 100)
        val player = Robolectric.buildActivity(PlaybackActivity::class.java, StandIn.awaitNextActivity(main)).setup().get()
        StandIn.waitFor(30) { StandIn.start().received.any { it.startsWith("GET /avs/content/LIVE/103/VIDEOURL/") } }
        assertEquals("Metro Kids", player.viewModel.playingAsset.value.forContainer.findChannelName())
    }
}

/**
 * A viewer's guide opens on "My subscribed channels", which leaves out the channel outside the viewer's packages (the
 * stand-in answers the packages the app asks) and, for an account without the PPV_ENABLER package, the pay-per-view channel (config
 * pay_per_view); "All channels", tapped in the filter sheet and applied, shows both.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class GuideSubscribedFilterTest {
    @Test
    fun subscribedChannelsLeaveOutThoseOutsideThePackagesAndPayPerViewWithoutItsPackage() {
        val server = StandIn.start()
        val family = JSONObject(server.data("accounts.json")).getJSONArray("familyAccountList")
        val packages = family.getJSONObject(0).getJSONArray("packageList")
        packages.remove((0 until packages.length()).single { packages.getJSONObject(it).getString("packageName") == "PPV_ENABLER" })
        server.state["profile.family"] = (0 until family.length()).map { family.getJSONObject(it) }.toMutableList()
        val navHost = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        (navHost.requireActivity() as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_guide
        val epg = guide(navHost)
        val names = { epg.epgViewModel.channelsAndCategories.currentChannels.map { it.findChannelName() } }
        val subscribed = names()
        assertEquals(listOf("Metro One", "Metro Sports", "Metro Kids", "Metro Movies", "Metro Drama"), subscribed)
        assertTrue(server.received.any { it.startsWith("GET /avs/page/live/channels?") && "filter_technicalPackages=LIVE_1" in it })
        epg.epgView.filterView.performClick()
        StandIn.waitFor(10) { navHost.childFragmentManager.fragments.any { it is SortFilterBottomViewFragment } }
        val sheet = navHost.childFragmentManager.fragments.first { it is SortFilterBottomViewFragment }.requireView()
        StandIn.waitFor(10) { "All channels" in composeTexts(sheet) }
        composeTexts(sheet)["All channels"]!!.tap()
        StandIn.waitFor(10) { "Apply" in composeTexts(sheet) }
        composeTexts(sheet)["Apply"]!!.tap()
        StandIn.waitFor(10) { names() == subscribed + "Metro Premium" + "Metro Events" }
    }
}

/** A program tapped in the guide by a guest (who plays nothing) opens its details from the back end (by its uaType and uaId). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class GuideProgramDetailsTest {
    @Test
    fun aProgramTappedInTheGuideOpensItsDetails() {
        val navHost = StandIn.openTab(R.id.bottom_nav_guide)
        val epg = guide(navHost)
        val rows = epg.epgView.findViewById<RecyclerView>(R.id.rowsRecycler)!!
        val row = rows.findViewHolderForAdapterPosition(1)!!.itemView as RecyclerView
        val now = System.currentTimeMillis()
        val programs = epg.epgViewModel.channelsAndCategories.currentPrograms[1]
        val onAir = programs.indexOfFirst { it.airingStartTimeMills <= now && now < it.airingEndTimeMills }
        StandIn.waitFor(10) { row.findViewHolderForAdapterPosition(onAir) != null }
        row.findViewHolderForAdapterPosition(onAir)!!.itemView.performClick()

        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is DetailsFragment }
        val details = (navHost.childFragmentManager.primaryNavigationFragment as DetailsFragment).detailsViewModel
        details.title.observeForever {}
        StandIn.waitFor(30) { details.title.value == programs[onAir].metadata.title }
        assertTrue(StandIn.start().received.any { it.startsWith("GET /avs/content/detail/EPISODE/" + programs[onAir].findUaid()) })
    }
}

/** A tap on the program on air in the guide plays it: the player opens on its channel's stream. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class GuideLivePlayTest {
    @Test
    fun tapOnTheProgramOnAirPlaysItsChannel() {
        val navHost = StandIn.openTab(R.id.nav_home)
        val main = navHost.requireActivity() as MainActivity
        val metroOne = signedInMetroOneRow(navHost)
        val now = System.currentTimeMillis()
        val onAir = metroOne.rowAdapter!!.items.indexOfFirst { it.airingStartTimeMills <= now && now < it.airingEndTimeMills }
        StandIn.waitFor(10) { metroOne.findViewHolderForAdapterPosition(onAir) != null }
        metroOne.findViewHolderForAdapterPosition(onAir)!!.itemView.performClick()

        val player = Robolectric.buildActivity(PlaybackActivity::class.java, StandIn.awaitNextActivity(main)).setup().get()
        StandIn.waitFor(30) { StandIn.start().received.any { it.startsWith("GET /avs/content/LIVE/101/VIDEOURL/") } }
        assertEquals("Metro One", player.viewModel.playingAsset.value.forContainer.findChannelName())
    }
}

/** The filter sheet's "Edit favourite channels" opens the list of the subscribed channels to mark; a third past the limit of two shows the limit message there; its Done goes back to the guide. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class GuideFavouritesEditTest {
    @Test
    fun editFavouriteChannelsOpensTheChannelListAndDoneReturns() {
        val navHost = StandIn.openTab(R.id.nav_home)
        val channels = signInAsViewer()
        (navHost.requireActivity() as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_guide
        guide(navHost).epgView.filterView.performClick()
        StandIn.waitFor(10) { navHost.childFragmentManager.fragments.any { it is SortFilterBottomViewFragment } }
        val sheet = navHost.childFragmentManager.fragments.first { it is SortFilterBottomViewFragment }
        StandIn.waitFor(10) { "Edit favourite channels" in composeTexts(sheet.requireView()) }
        composeTexts(sheet.requireView())["Edit favourite channels"]!!.tap()

        StandIn.waitFor(10) { navHost.childFragmentManager.primaryNavigationFragment is FavChannelListFragment }
        val list = navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
        StandIn.waitFor(10) { "Metro One" in composeTexts(list) }
        val texts = composeTexts(list)
        assertTrue(texts.keys.containsAll(listOf("Edit favourite channels", "My subscribed channels", "Metro One", "Done")))
        texts["Metro One"]!!.tap()
        StandIn.waitFor(10) { channels.userFavoritesChannelIds.value == listOf(101) }
        composeTexts(list)["Metro Sports"]!!.tap()
        StandIn.waitFor(10) { channels.userFavoritesChannelIds.value == listOf(101, 102) }
        composeTexts(list)["Metro Kids"]!!.tap()
        StandIn.waitFor(10) { ShadowToast.getTextOfLatestToast() == "Favourite limit msg" }
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment is FavChannelListFragment)
        texts["Done"]!!.tap()
        StandIn.waitFor(10) { navHost.childFragmentManager.primaryNavigationFragment is EpgFragment }
    }
}

/** A channel held long in the guide opens its sheet, whose favourite row reads from the string tables: add, then remove, then the removal's message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class GuideChannelSheetTest {
    @Test
    fun channelSheetFavouriteRowShowsItsTexts() {
        val navHost = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        (navHost.requireActivity() as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_guide
        pressFirstChannel(guide(navHost).epgView)

        StandIn.waitFor(10) { navHost.childFragmentManager.fragments.any { it is ChannelFavViewFragment } }
        val sheet = navHost.childFragmentManager.fragments.first { it is ChannelFavViewFragment }.requireView()
        StandIn.waitFor(10) { "Add to favourite channels" in composeTexts(sheet) }
        composeTexts(sheet)["Add to favourite channels"]!!.tap()
        StandIn.waitFor(10) { "Remove from favourite channels" in composeTexts(sheet) }
        composeTexts(sheet)["Remove from favourite channels"]!!.tap()
        StandIn.waitFor(10) { ShadowToast.getTextOfLatestToast() == "Removed from your favourites" }
    }
}
