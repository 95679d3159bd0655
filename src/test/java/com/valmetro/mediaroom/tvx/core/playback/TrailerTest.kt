/*
 * Plays a trailer end to end against StandIn. It opens the home tab, signs in and opens a details
 * screen. Once the view model enables the trailer CTA, it fires the CTA's action and runs the
 * playback activity that action started. It then checks StandIn's request log for the manifest
 * fetch and for a VIDEOURL call that carries T100.
 */
package com.valmetro.mediaroom.tvx.core.playback

import com.valmetro.mediaroom.tvx.ui.main.details.openFromHome
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A signed-in viewer's trailer CTA on a movie's details plays the trailer asset of its on-demand offer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class TrailerTest {
    @Test
    fun trailerPlaysTheOffersTrailerAsset() {
        val home = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        val details = openFromHome(navHost = home)
        // The next line dereferences trailerCta with !!, so the test waits for trailerEnabled to
        // turn true before touching it.
        StandIn.waitFor(30) { details.detailsViewModel.trailerEnabled.value == true }
        details.detailsViewModel.trailerCta.value!!.action()
        // Robolectric does not run activities on its own when they are started, so the intent
        // captured by awaitNextActivity is built and set up here by hand.
        Robolectric.buildActivity(PlaybackActivity::class.java, StandIn.awaitNextActivity(details.requireActivity())).setup()
        StandIn.waitFor(30) { StandIn.start().received.contains("CDN GET /stream/V100/manifest.mpd") }
        assertTrue(StandIn.start().received.any { it.startsWith("GET /avs/content/VOD/V100/VIDEOURL/T100/") })
    }
}
