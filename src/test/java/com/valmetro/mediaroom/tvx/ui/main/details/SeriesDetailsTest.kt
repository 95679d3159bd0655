package com.valmetro.mediaroom.tvx.ui.main.details

import android.view.MotionEvent
import android.view.View
import android.widget.NumberPicker
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import com.valmetro.mediaroom.tvx.core.playback.PlaybackActivity
import com.valmetro.mediaroom.tvx.databinding.HolderEpisodeItemBinding
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.SplashActivity
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A series opened from home shows its seasons and the first season's episodes from the back end, and its episode on air. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class SeriesDetailsTest {
    @Test
    fun seriesShowsItsSeasonAndEpisodes() {
        val details = openFromHome(row = 1, position = 0).detailsViewModel
        details.seasonsCount.observeForever {}
        StandIn.waitFor(30) { details.episodesUIItems.value.size == 2 }
        assertEquals("North Station", details.title.value)
        assertEquals(2, details.seasonsCount.value)
        assertEquals(listOf("1. Platform One >", "2. Last Train >"), details.episodesUIItems.value.map { it.episodeTitle })
    }

    /** A tap on the season's label opens the season picker, and the season picked lists its episodes. */
    @Test
    fun seasonLabelOpensThePicker() {
        val details = openFromHome(row = 1, position = 0)
        val sheet = openSeasonPicker(details)
        sheet()!!.findViewById<NumberPicker>(R.id.seasonPicker)!!.value = 1
        sheet()!!.findViewById<View>(R.id.selectBtn)!!.performClick()
        StandIn.waitFor(10) { details.detailsViewModel.episodesUIItems.value.map { it.episodeTitle } == listOf("1. Night Shift >") }
        assertEquals("Season 2 - 1 Episode", details.binding.currentSeasonText.text.toString())
    }

    /** The season picker open while the screen turns closes, rather than failing to come back. */
    @Test
    fun seasonPickerOpenWhileTheScreenTurnsCloses() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, StandIn.awaitNextActivity(splash)).setup()
        val navHost = { main.get().supportFragmentManager.findFragmentById(R.id.bottomNavHomeHost) as NavHostFragment }
        openSeasonPicker(openFromHome(row = 1, position = 0, navHost = navHost()))

        main.recreate()
        StandIn.waitFor(10) {
            (navHost().childFragmentManager.primaryNavigationFragment as DetailsFragment).childFragmentManager.findFragmentByTag(SelectSeasonsBottomDialog.NAME) == null
        }
    }

    /** Taps the season's label and waits for the picker; returns a lookup of the picker's view. */
    private fun openSeasonPicker(details: DetailsFragment): () -> View? {
        val label = details.binding.currentSeasonText
        StandIn.waitFor(30) { label.text.toString() == "Season 1 - 2 Episodes" && label.height > 0 }
        val picker = details.binding.selectSeasonContainer
        assertSame(picker, label.parent)
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, label.left + 5f, label.top + 5f, 0))
        }
        val sheet = { details.childFragmentManager.findFragmentByTag(SelectSeasonsBottomDialog.NAME)?.view }
        StandIn.waitFor(10) { sheet() != null }
        return sheet
    }

    /** With one of its episodes on air (North Station's run on Metro Drama), the series offers Watch now on live tv. */
    @Test
    fun anEpisodeOnAirOffersWatchNowOnLiveTv() {
        val live = openFromHome(row = 1, position = 0).binding.actionBtnsContainer.mainGreenActionBtnContainerViewLive
        StandIn.waitFor(30) { live.root.visibility == View.VISIBLE && live.actionBtn1.text.toString() == "Watch now on live tv" }
    }
}

/** Signed in, a series' details offer Favourite and Restart (the stand-in's config turns favourites and look-back on), and an episode aired within the look-back window plays from its row; Restart plays the last ended airing; the restart line names its hours. (Signed in: one class per JVM.) */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class SeriesEpisodePlayTest {
    @Test
    fun episodePlaysFromItsRow() {
        val home = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        val endedAtOpening = lastEndedAiring()
        val details = openFromHome(row = 1, position = 0, navHost = home)
        val actions = details.binding.actionBtnsContainer
        StandIn.waitFor(30) { actions.favoriteBtn.root.visibility == View.VISIBLE && actions.mainGreenActionBtnContainerViewLive.actionBtn1.text.toString() == "Restart live tv" }
        assertEquals("Favourite", actions.favoriteBtn.title.text.toString())
        // The restart line names the hours left of the last airing's 30-hour look-back window
        StandIn.waitFor(10) { actions.restartButtonText.text.toString() == "Restart available for 29 hours" }
        // Restart plays the last ended airing from its start, by its own id
        actions.mainGreenActionBtnContainerViewLive.root.performClick()
        val ended = setOf(endedAtOpening, lastEndedAiring())
        Robolectric.buildActivity(PlaybackActivity::class.java, StandIn.awaitNextActivity(details.requireActivity())).setup()
        StandIn.waitFor(30) { StandIn.start().received.any { r -> ended.any { r.startsWith("GET /avs/content/PROGRAM/105/VIDEOURL/$it/") } } }

        // the first season's episode row that is not on air (the one on air is no look-back one)
        val row = if (System.currentTimeMillis() / SLOT % 3 == 0L) 1 else 0
        val rowEnded = lastEndedAiring(row)
        val episodes = details.binding.episodesRecyclerView
        StandIn.waitFor(30) { episodes.findViewHolderForAdapterPosition(row)?.let { DataBindingUtil.getBinding<HolderEpisodeItemBinding>(it.itemView)!!.recEditBtn.visibility == View.VISIBLE } == true }
        DataBindingUtil.getBinding<HolderEpisodeItemBinding>(episodes.findViewHolderForAdapterPosition(row)!!.itemView)!!.image.performClick()
        Robolectric.buildActivity(PlaybackActivity::class.java, StandIn.awaitNextActivity(details.requireActivity())).setup()
        // the player plays the episode's last ended airing from its start (the season's user data gives the airing's ids)
        StandIn.waitFor(30) { StandIn.start().received.any { it.startsWith("GET /avs/content/PROGRAM/105/VIDEOURL/$rowEnded/") } }
    }
}

/** Metro Drama airs North Station's episodes E301, E302 and E303 for half an hour each, over and over from midnight UTC. */
private const val SLOT = 1_800_000L

/** The guide's id of the airing that ended last: of the given episode (0 for E301), or of any. */
private fun lastEndedAiring(episode: Int? = null): String {
    val onNow = System.currentTimeMillis() / SLOT
    val back = if (episode == null) 1 else Math.floorMod(onNow - episode, 3L).let { if (it == 0L) 3 else it }
    return "105-${(onNow - back) * SLOT}"
}
