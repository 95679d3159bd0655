package com.valmetro.mediaroom.tvx.core.playback

import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.core.epg.guide
import com.valmetro.mediaroom.tvx.profile.ui.addProfile
import com.valmetro.mediaroom.tvx.profile.ui.moreTab
import com.valmetro.mediaroom.tvx.profile.ui.setParentalLevel
import com.valmetro.mediaroom.tvx.profile.ui.switchTo
import com.valmetro.mediaroom.tvx.profile.ui.typePin
import com.valmetro.mediaroom.tvx.sdk.data.entity.ParentalRating
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.details.openFromHome
import com.valmetro.mediaroom.tvx.ui.main.settings.texts
import com.valvovio.start.StandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * With the parental PIN set in More and the profile's level below a title's rating, Play asks for the PIN and sends it
 * with the URL call; the stand-in plays the title with the family's PIN and refuses another (4321, the fixed one it once took).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class ParentalPinTest {
    @Test
    fun theFamilysPinPlaysABlockedTitleAndAnotherIsRefused() {
        val host = moreTab()
        host.setParentalLevel("Viewer", ParentalRating.NotRecommendedForYoungerAudience35, "2580")
        (host.requireActivity() as MainActivity).binding.bottomNavigationView.selectedItemId = com.valvovio.R.id.nav_home
        val details = openFromHome(position = 0, navHost = host) // The Long Road, rated 60
        val play = details.binding.actionBtnsContainer.mainGreenActionBtnContainer
        StandIn.waitFor(30) { play.actionBtn1.text.toString() == "Play" }
        val received = StandIn.start().received
        fun playWith(pin: String) {
            play.root.performClick()
            Robolectric.buildActivity(PlaybackActivity::class.java, StandIn.awaitNextActivity(details.requireActivity())).setup()
            typePin(pin)
        }

        playWith("4321")
        StandIn.waitFor(30) { ShadowDialog.getLatestDialog()?.let { dialog -> texts(dialog.window!!.decorView).any { "403-10103" in it } } == true }
        assertTrue(received.any { it.contains("/V200/VIDEOURL/") } && received.none { it.startsWith("CDN GET /stream/V200/") })
        playWith("2580")
        StandIn.waitFor(30) { received.contains("CDN GET /stream/V200/manifest.mpd") }
    }
}

/**
 * A Standard profile at a level below a live program's rating: the program tapped in the guide asks for the PIN; when a
 * program starts, the player asks again and checks it with the device-sessions call, which refuses a PIN other than the family's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class LiveProgramPinTest {
    @Test
    fun theLiveProgramsPinDialogRefusesAnotherPin() {
        val host = moreTab()
        host.addProfile("Alex")
        host.setParentalLevel("Alex", ParentalRating.NotRecommendedForYoungerAudience35, "2580")
        val alex = host.switchTo("Alex", com.valvovio.R.id.bottom_nav_guide)
        val epg = guide(alex)
        val row = epg.epgView.findViewById<RecyclerView>(com.valvovio.R.id.rowsRecycler)!!.findViewHolderForAdapterPosition(1)!!.itemView as RecyclerView
        val now = System.currentTimeMillis()
        val onAir = epg.epgViewModel.channelsAndCategories.currentPrograms[1].indexOfFirst { it.airingStartTimeMills <= now && now < it.airingEndTimeMills }
        StandIn.waitFor(10) { row.findViewHolderForAdapterPosition(onAir) != null }
        row.findViewHolderForAdapterPosition(onAir)!!.itemView.performClick() // Metro Sports' program, rated 40
        val player = Robolectric.buildActivity(PlaybackActivity::class.java, StandIn.awaitNextActivity(alex.requireActivity())).setup().get()
        typePin("2580")
        val received = StandIn.start().received
        StandIn.waitFor(30) { received.contains("CDN GET /stream/102/manifest.mpd") }

        val before = received.size
        player.viewModel.onPlayerStateChange("LiveProgramStarted") // as the controls report a program's start
        val wrong = typePin("1111")
        StandIn.waitFor(30) { received.drop(before).any { it.startsWith("POST /avs/user/devicesessions/LIVE/102/") } }
        StandIn.waitFor(30) { ShadowDialog.getLatestDialog() !== wrong && ShadowDialog.getLatestDialog().isShowing } // asked again
        typePin("2580")
        val wrapper = (player.supportFragmentManager.fragments.single() as PlaybackFragment).playerWrapper
        StandIn.waitFor(30) { !ShadowDialog.getLatestDialog().isShowing && wrapper.getExoPLayer().playWhenReady } // resumed
    }
}
