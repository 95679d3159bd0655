package com.valmetro.mediaroom.tvx.ui.main.details

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import com.newrelic.agent.android.NewRelic
import com.valmetro.mediaroom.tvx.core.playback.PlaybackActivity
import com.valmetro.mediaroom.tvx.core.playback.PlaybackFragment
import com.valmetro.mediaroom.tvx.databinding.FragmentBuyOptionsBottomSheetBinding
import com.valmetro.mediaroom.tvx.databinding.FragmentSearchBinding
import com.valmetro.mediaroom.tvx.core.ui.common.fragment.MessageDialogFragment
import com.valmetro.mediaroom.tvx.ui.main.search.SearchFragment
import com.valmetro.mediaroom.tvx.ui.main.dialogs.SimpleErrorDialog
import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.EnterPinDialogFragment
import com.valmetro.mediaroom.tvx.ui.main.home.HomeFragment
import com.valmetro.mediaroom.tvx.ui.main.home.HomeMainFragment
import com.valmetro.mediaroom.tvx.ui.main.home.homePage
import com.valmetro.mediaroom.tvx.ui.main.home.homeRow
import com.valmetro.mediaroom.tvx.ui.main.home.model.HomeSwimLaneRowItem
import com.valmetro.mediaroom.tvx.ui.main.home.tiles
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
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.time.LocalDate

/** The details of a movie opened from home, from the back end, fetched once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class DetailsTest {
    @Test
    fun movieDetailsFromTheBackEnd() {
        val details = openFromHome().detailsViewModel
        details.longDescription.observeForever {}
        StandIn.waitFor(10) { details.longDescription.value != null }
        assertEquals(
            listOf("Harbour Lights", "A lighthouse keeper finds a message in a bottle."),
            listOf(details.title.value, details.longDescription.value)
        )
    }

    @Test
    fun detailsStopFetchingOnceLoaded() {
        openFromHome()
        val fetches = { StandIn.start().received.count { it.contains("/content/detail/MOVIE/M100") } }
        pause(2)
        val loaded = fetches()
        pause(4)
        assertEquals(loaded, fetches())
    }
}

/**
 * A title in the viewer's package offers Play on its details, and Play plays its on-demand offer; closed
 * halfway, it plays on from there when Play is tapped again (its on-demand entry carries its type, so the
 * stop bookmark is a VOD one); closed again, it shows in Home's Resume row, whose tile plays it on from there.
 * (Signed in: one class per JVM.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class DetailsPlayTest {
    @Test
    fun playFromTheViewersPackagePlaysTheTitle() {
        val home = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        val details = openFromHome(position = 0, navHost = home)
        val play = details.binding.actionBtnsContainer.mainGreenActionBtnContainer
        StandIn.waitFor(30) { play.actionBtn1.text.toString() == "Play" }
        val closed = playOnTap(play.root, home)
        StandIn.waitFor(30) { StandIn.start().received.contains("CDN GET /stream/V200/manifest.mpd") }
        val first = closed.get()
        first.findViewById<View>(com.valmetro.mediaroom.tvx.core.playback.R.id.playbackControls)!!.let { controls ->
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) controls.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        }
        // Paused first, so the 30 s stream stays at about 21 s however long the machine takes to close it.
        first.findViewById<View>(com.valmetro.mediaroom.tvx.core.playback.R.id.playPause)!!.performClick()
        repeat(2) { first.findViewById<View>(com.valmetro.mediaroom.tvx.core.playback.R.id.forwardButton)!!.performClick() }
        first.findViewById<View>(com.valmetro.mediaroom.tvx.core.playback.R.id.closeButton)!!.performClick()
        closed.pause().stop().destroy()
        StandIn.waitFor(30) { StandIn.start().received.contains("POST /avs/content/userdata/bookmark/VOD/V200") }
        assertEquals("VOD", NewRelic.EVENTS.last { it.key == "play_started" }.value["contentType"])

        val second = playOnTap(play.root, home)
        assertTrue(position(second) >= 20_000)

        // Closed again, the title shows in Home's Resume row, and its tile plays it from there.
        second.get().findViewById<View>(com.valmetro.mediaroom.tvx.core.playback.R.id.closeButton)!!.performClick()
        second.pause().stop().destroy()
        home.requireActivity().onBackPressedDispatcher.onBackPressed()
        StandIn.waitFor(30) { homeRow(homePage(home), "Resume")?.let { tiles(it).any { "The Long Road" in it } } == true }
        assertTrue(position(playOnTap(homeRow(homePage(home), "Resume")!!.getChildAt(0), home)) >= 20_000)
    }
}

/** Play Live on the details of a title on air now plays the airing on its channel; it stands apart below Play, a button's height. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class DetailsPlayLiveTest {
    @Test
    fun playLiveOnATitleOnAirPlaysTheAiring() {
        val home = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        val details = openFromHome(position = 0, navHost = home)
        val live = details.binding.actionBtnsContainer.mainGreenActionBtnContainerViewLive
        StandIn.waitFor(30) { live.actionBtn1.text.toString() == "Play Live" }
        val play = details.binding.actionBtnsContainer.mainGreenActionBtnContainer.root
        StandIn.waitFor(10) { live.root.top > play.bottom && live.root.height >= 48 * live.root.resources.displayMetrics.density }
        val before = StandIn.start().received.size
        live.root.performClick()
        val player = Robolectric.buildActivity(PlaybackActivity::class.java, StandIn.awaitNextActivity(details.requireActivity())).setup().get()
        StandIn.waitFor(30) { StandIn.start().received.drop(before).any { it.startsWith("GET /avs/content/LIVE/104/VIDEOURL/") } }
        assertEquals("Metro Movies", player.viewModel.playingAsset.value.forContainer.findChannelName())
    }
}

/**
 * Buy on the buy options sheet of a title offered for rent and purchase asks for the purchase PIN; the stand-in refuses a wrong one and the
 * screen shows its refusal. Once the billing stand-in pays, the right PIN buys it, and the details offer Play instead of the order.
 * Back on Home, My purchases shows it, and its tile plays it at once. Played from there to 15 s (a bookmark counts from 11 s)
 * and closed, it plays on from there from its details' Play and from Home's Resume row.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class DetailsPurchaseTest {
    @Test
    fun wrongPurchasePinIsRefused() {
        val home = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        val details = openFromHome(navHost = home)
        val order = details.binding.actionBtnsContainer.mainGreenActionBtnContainer
        StandIn.waitFor(30) { order.actionBtn1.text.startsWith("Order from") }
        fun buyWith(pinCode: String) {
            order.root.performClick()
            val sheet = { details.childFragmentManager.findFragmentByTag(BuyOptionsBottomSheet.TAG)?.view }
            StandIn.waitFor(10) { sheet() != null }
            val rows = DataBindingUtil.getBinding<FragmentBuyOptionsBottomSheetBinding>(sheet()!!)!!.recyclerView
            StandIn.waitFor(10) { rows.findViewHolderForAdapterPosition(1) != null }
            assertTrue(texts(rows).containsAll(listOf("Rent HD", "Buy HD")))
            rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

            val purchase = { home.childFragmentManager.fragments.filterIsInstance<RentOrPurchaseFragment>().firstOrNull() }
            StandIn.waitFor(10) { purchase()?.view != null }
            assertEquals("Buy now", purchase()!!.binding.actionBtn.text.toString())
            purchase()!!.binding.actionBtn.performClick()
            val pin = { home.childFragmentManager.fragments.filterIsInstance<EnterPinDialogFragment>().firstOrNull() }
            StandIn.waitFor(10) { pin()?.view != null }
            pin()!!.binding.firstPinView.setText(pinCode)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the sheet hands the PIN on after 100 ms
        }
        buyWith("9999")

        val error = { details.childFragmentManager.findFragmentByTag("SimpleErrorDialog") as SimpleErrorDialog? }
        StandIn.waitFor(10) { error()?.dialog?.isShowing == true }
        val shown = texts(error()!!.requireDialog().window!!.decorView)
        assertTrue(StandIn.start().received.contains("POST /avs/TRAY/USER/PURCHASES"))
        assertTrue("$shown", "Wrong purchase PIN" in shown)
        assertTrue((StandIn.start().state["purchases"] as List<*>?).isNullOrEmpty())

        error()!!.dismiss()
        StandIn.start().state["purchases.paid"] = true
        buyWith("0000")
        StandIn.awaitNextActivity(details.requireActivity())
        StandIn.waitFor(30) { order.actionBtn1.text.toString() == "Play" }

        // Back on Home, My purchases shows the title (the app asks for its purchases again), and its tile plays it at once.
        home.requireActivity().onBackPressedDispatcher.onBackPressed()
        StandIn.waitFor(30) { homeRow(homePage(home), "My purchases")?.let { tiles(it).any { "Harbour Lights" in it } } == true }
        assertTrue(StandIn.start().received.count { it.startsWith("GET /avs/TRAY/USER/PURCHASES/ALL") } >= 2)
        val purchased = playOnTap(homeRow(homePage(home), "My purchases")!!.getChildAt(0), home, past = 15_000)
        assertTrue(StandIn.start().received.any { it.startsWith("GET /avs/content/VOD/V100/VIDEOURL/") })
        pauseAndClose(purchased)
        // The bookmark is the played entry's, and both its details' Play and its Resume tile play on from it.
        StandIn.waitFor(30) { StandIn.start().received.contains("POST /avs/content/userdata/bookmark/VOD/V100") }
        val play = openFromHome(navHost = home).binding.actionBtnsContainer.mainGreenActionBtnContainer
        StandIn.waitFor(30) { play.actionBtn1.text.toString() == "Play" }
        pauseAndClose(playOnTap(play.root, home).also { assertTrue(position(it) >= 15_000) })
        home.requireActivity().onBackPressedDispatcher.onBackPressed()
        StandIn.waitFor(30) { homeRow(homePage(home), "Resume")?.let { tiles(it).any { "Harbour Lights" in it } } == true }
        assertTrue(position(playOnTap(homeRow(homePage(home), "Resume")!!.getChildAt(0), home)) >= 15_000)
    }
}

/** A rental paid for (Rent HD on the buy options sheet, the purchase PIN, the billing stand-in set paid) shows on the details when it expires, 48 hours on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class DetailsRentalTest {
    @Test
    fun aRentalPaidForShowsItsExpiry() {
        val home = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        StandIn.start().state["purchases.paid"] = true
        val details = openFromHome(navHost = home)
        val order = details.binding.actionBtnsContainer.mainGreenActionBtnContainer
        StandIn.waitFor(30) { order.actionBtn1.text.startsWith("Order from") }
        order.root.performClick()
        val sheet = { details.childFragmentManager.findFragmentByTag(BuyOptionsBottomSheet.TAG)?.view }
        StandIn.waitFor(10) { sheet() != null }
        val rows = DataBindingUtil.getBinding<FragmentBuyOptionsBottomSheetBinding>(sheet()!!)!!.recyclerView
        StandIn.waitFor(10) { rows.findViewHolderForAdapterPosition(1) != null }
        (0 until rows.adapter!!.itemCount).first { "Rent HD" in texts(rows.findViewHolderForAdapterPosition(it)!!.itemView) }
            .let { rows.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        val purchase = { home.childFragmentManager.fragments.filterIsInstance<RentOrPurchaseFragment>().firstOrNull() }
        StandIn.waitFor(10) { purchase()?.view != null }
        purchase()!!.binding.actionBtn.performClick()
        val pin = { home.childFragmentManager.fragments.filterIsInstance<EnterPinDialogFragment>().firstOrNull() }
        StandIn.waitFor(10) { pin()?.view != null }
        pin()!!.binding.firstPinView.setText("0000")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the sheet hands the PIN on after 100 ms
        StandIn.awaitNextActivity(details.requireActivity())

        val expiry = details.binding.expiryText!!
        StandIn.waitFor(30) { expiry.visibility == View.VISIBLE && expiry.text.startsWith("Expires ") }
        assertTrue(expiry.text.toString(), expiry.text.contains(LocalDate.now().plusDays(2).year.toString()))
    }
}

/** A title whose only package is a subscription the viewer lacks, found by search, offers Subscribe, which names the subscription; the dialog's Close closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class DetailsSubscribeTest {
    @Test
    fun aSubscriptionOnlyTitleOffersItsSubscription() {
        val navHost = StandIn.openTab(R.id.bottom_nav_search)
        signInAsViewer()
        StandIn.waitFor(30) { (navHost.childFragmentManager.primaryNavigationFragment as? SearchFragment)?.view != null }
        val search = DataBindingUtil.getBinding<FragmentSearchBinding>(navHost.childFragmentManager.primaryNavigationFragment!!.requireView())!!
        search.searchView.setQuery("silk road", true)
        StandIn.waitFor(10) { search.moviesView.findViewHolderForAdapterPosition(0) != null }
        search.moviesView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is DetailsFragment }
        val details = navHost.childFragmentManager.primaryNavigationFragment as DetailsFragment
        val subscribe = details.binding.actionBtnsContainer.mainGreenActionBtnContainer
        StandIn.waitFor(30) { subscribe.actionBtn1.text.toString() == "Subscribe" }
        subscribe.root.performClick()
        val dialog = { details.requireActivity().supportFragmentManager.fragments.filterIsInstance<MessageDialogFragment>().firstOrNull()?.view }
        StandIn.waitFor(10) { dialog() != null }
        assertEquals("Subscribe to CINEMA_PLUS", dialog()!!.findViewById<TextView>(R.id.title)!!.text.toString())
        // Its Close closes it.
        dialog()!!.findViewById<View>(R.id.positiveButton)!!.performClick()
        StandIn.waitFor(10) { dialog() == null }
    }
}

/**
 * More like this on a signed-in viewer's details (config reco_more_like_this): Harbour Lights' page carries a recommendation row,
 * whose titles show; a tile opens The Long Road's details, whose page has none, so its More like this is the VOD search by its genre and
 * sub type, Harbour Lights.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class DetailsMoreLikeThisTest {
    @Test
    fun moreLikeThisShowsTitlesThatOpen() {
        val home = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        val details = openFromHome(navHost = home)
        fun tiles(fragment: DetailsFragment): List<View> {
            val list = fragment.binding.moreLikeThisRV
            StandIn.waitFor(30) { (list.adapter?.itemCount ?: 0) > 0 }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            list.layout(0, 0, 1080, list.measuredHeight)
            return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
        }
        val recommended = tiles(details)
        assertEquals("More like this" + details.getString(R.string.arrow_right), details.binding.moreLikeThisTitle.text.toString())
        assertEquals(listOf("The Long Road", "North Station"), recommended.map { tile -> texts(tile).first { it.isNotEmpty() } })

        recommended[0].performClick()
        StandIn.waitFor(30) { home.childFragmentManager.primaryNavigationFragment.let { it is DetailsFragment && it !== details } }
        val next = home.childFragmentManager.primaryNavigationFragment as DetailsFragment
        next.detailsViewModel.title.observeForever {}
        StandIn.waitFor(30) { next.detailsViewModel.title.value == "The Long Road" }
        val similar = tiles(next)
        assertEquals(listOf("Harbour Lights"), similar.map { tile -> texts(tile).first { it.isNotEmpty() } })
        assertTrue(StandIn.start().received.any { it.startsWith("GET /avs/TRAY/SEARCH/VOD?") && "filter_genres=Drama" in it && "filter_contentSubTypes=MOVIE" in it })
    }
}

/** The texts the view and its children show. */
internal fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Taps the view and runs the player that it starts until it plays past the given milliseconds (the player's clock runs with the main looper's). */
private fun playOnTap(tap: View, navHost: NavHostFragment, past: Int = 1000): ActivityController<PlaybackActivity> {
    tap.performClick()
    val player = Robolectric.buildActivity(PlaybackActivity::class.java, StandIn.awaitNextActivity(navHost.requireActivity())).setup()
    val wrapper = (player.get().supportFragmentManager.fragments.single() as PlaybackFragment).playerWrapper
    for (i in 0 until 400 + past / 50) {
        if (wrapper.isPlaying && wrapper.currentPosition > past) break
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
    return player
}

private fun position(player: ActivityController<PlaybackActivity>) = (player.get().supportFragmentManager.fragments.single() as PlaybackFragment).playerWrapper.currentPosition

/** Shows the player's controls, pauses it and closes it. */
private fun pauseAndClose(player: ActivityController<PlaybackActivity>) {
    player.get().findViewById<View>(com.valmetro.mediaroom.tvx.core.playback.R.id.playbackControls)!!.let { controls ->
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) controls.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
    }
    player.get().findViewById<View>(com.valmetro.mediaroom.tvx.core.playback.R.id.playPause)!!.performClick()
    player.get().findViewById<View>(com.valmetro.mediaroom.tvx.core.playback.R.id.closeButton)!!.performClick()
    player.pause().stop().destroy()
}

/** Runs the app's main looper for the given seconds. */
internal fun pause(seconds: Int) {
    val until = System.currentTimeMillis() + seconds * 1000L
    StandIn.waitFor(seconds + 1) { System.currentTimeMillis() >= until }
}

/** Home tab, a row's item opened the way home opens details (by default the first row's "Harbour Lights"), once its title is in. */
internal fun openFromHome(row: Int = 0, position: Int = 1, navHost: NavHostFragment = StandIn.openTab(R.id.nav_home)): DetailsFragment {
    StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is HomeMainFragment }
    val homeMain = navHost.childFragmentManager.primaryNavigationFragment as HomeMainFragment
    StandIn.waitFor(30) { homeMain.childFragmentManager.fragments.any { it is HomeFragment } }
    val home = homeMain.childFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
    StandIn.waitFor(30) { home.viewModel.homeUiItems.value.size >= 2 }
    home.onViewClicked((home.viewModel.homeUiItems.value[row] as HomeSwimLaneRowItem).contentItems[position])
    StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is DetailsFragment }
    val details = navHost.childFragmentManager.primaryNavigationFragment as DetailsFragment
    details.detailsViewModel.title.observeForever {}
    StandIn.waitFor(30) { !details.detailsViewModel.title.value.isNullOrEmpty() }
    return details
}
