/*
 * Three Robolectric tests each launch PlaybackActivity with a container and check which details
 * fragment PlaybackFragment places under R.id.details. A RECORDING gets RecordingDetailsFragment,
 * and a subscribed channel gets LiveDetailsFragment. An episode gets VodDetailsFragment, which is
 * replaced by LiveDetailsFragment after a zap through the on-now guide. Content is checked through
 * the nested ChannelDetailsFragment page: its description and its data line. For a live channel,
 * the data line is compared against the program that the guide's view model places on air. The
 * live and zap tests load the guide tab and sign in first, because the channel comes from the
 * viewer's subscriptions.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.portrait

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.valmetro.mediaroom.tvx.core.epg.guide
import com.valmetro.mediaroom.tvx.core.playback.PlaybackActivity
import com.valmetro.mediaroom.tvx.core.playback.PlaybackFragment
import com.valmetro.mediaroom.tvx.core.playback.R
import com.valmetro.mediaroom.tvx.core.playback.ui.miniguide.GuideFragment
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.helper.extensions.getRatingYearGenresDurationString
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.Duration

/** A recording playing in portrait: the details under the player open on its details page, which shows the recording's description. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class PortraitDetailsTest {
    @Test
    fun recordingDetailsShowItsDescription() {
        StandIn.openTab(com.valvovio.R.id.nav_home)
        // Unlike the other containers, this JSON has no layout key, so the recording is built from
        // id and metadata alone.
        val recording = Json { ignoreUnknownKeys = true }.decodeFromString<Container>(
            """{"id":"9001","metadata":{"contentId":"9001","contentType":"RECORDING","title":"Evening News","longDescription":"The day's headlines."}}""")
        val intent = PlaybackActivity.intent(RuntimeEnvironment.getApplication(), recording, "MASTER")
        val player = Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.single() as PlaybackFragment
        val details = player.childFragmentManager.findFragmentById(R.id.details) as RecordingDetailsFragment
        StandIn.waitFor(30) { details.childFragmentManager.fragments.any { it is ChannelDetailsFragment } }
        // Tabs are read from index 0 up to tabCount - 1. The assertion therefore fixes both their
        // order and their count of two.
        assertEquals(listOf("Details", "Recordings"), (0 until details.tabLayout.tabCount).map { details.tabLayout.getTabAt(it)!!.text.toString() })

        val page = details.childFragmentManager.fragments.filterIsInstance<ChannelDetailsFragment>().single()
        StandIn.waitFor(10) { page.binding.description.text.toString() == "The day's headlines." }
    }
}

/** A channel played from the loaded guide: the details under the player follow the program the guide has on air now. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class PortraitLiveDetailsTest {
    @Test
    fun liveDetailsShowTheProgramOnAir() {
        val epg = guide(StandIn.openTab(com.valvovio.R.id.bottom_nav_guide))
        val channel = signInAsViewer().findSubscribedChannel(101)!!
        val now = System.currentTimeMillis()
        // single() throws unless exactly one program in the first row spans now. The start is
        // inclusive and the end exclusive, so a program ending at exactly now is left out and two
        // back-to-back programs can never both match.
        val onAir = epg.epgViewModel.channelsAndCategories.currentPrograms[0].single { it.airingStartTimeMills <= now && now < it.airingEndTimeMills }
        val intent = PlaybackActivity.intent(RuntimeEnvironment.getApplication(), channel, "MASTER")
        val player = Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.single() as PlaybackFragment
        val details = player.childFragmentManager.findFragmentById(R.id.details) as LiveDetailsFragment
        StandIn.waitFor(30) { details.childFragmentManager.fragments.any { it is ChannelDetailsFragment } }
        val page = details.childFragmentManager.fragments.filterIsInstance<ChannelDetailsFragment>().single()

        // Each round advances the main looper 50 ms and sleeps 10 ms of real time, for at most 400
        // rounds. The loop ends silently when time runs out, and the assertEquals after it reports
        // any mismatch.
        for (i in 0 until 400) { // the player's clock runs: the live controls look the program up once playing starts
            if (page.playbackViewModel.playingAsset.value.assetMetadata.title == onAir.metadata.title) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertEquals(onAir.metadata.title, page.playbackViewModel.playingAsset.value.assetMetadata.title)
        // The expected string is formatted with the signed-in user's settings language, the same
        // input the page is expected to use for its data line.
        assertEquals(onAir.getRatingYearGenresDurationString(sdk.cache.user.value.settings.language), page.binding.data.text.toString())
    }
}

/** After a zap from an episode to a live channel (the on-now guide, tapped where it shows), the panel shows the channel's details, not the season list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class PortraitZapDetailsTest {
    @Test
    fun panelFollowsAZapFromAnEpisodeToAChannel() {
        guide(StandIn.openTab(com.valvovio.R.id.bottom_nav_guide))
        signInAsViewer()
        val episode = Json { ignoreUnknownKeys = true }.decodeFromString<Container>(
            """{"id":"E301","layout":"CONTENT_ITEM","metadata":{"contentId":"E301","contentType":"VOD","uaid":"E301","uaType":"EPISODE","title":"North Station","season":1,"episodeNumber":1,"uaSeriesId":"S300"}}""")
        val activity = Robolectric.buildActivity(PlaybackActivity::class.java, PlaybackActivity.intent(RuntimeEnvironment.getApplication(), episode, "MASTER")).setup().get()
        val player = activity.supportFragmentManager.fragments.single() as PlaybackFragment
        // Waiting for VodDetailsFragment first gives the final check a real switch to observe, not
        // a panel that was live from the start.
        StandIn.waitFor(10) { player.childFragmentManager.findFragmentById(R.id.details) is VodDetailsFragment }

        // a finger on "On now" where the screen shows it (the details panel lay over it)
        val now = activity.findViewById<View>(R.id.now)!!
        // getLocationInWindow gives the view's top-left corner, and the touch below adds half the
        // width and height to hit its centre.
        val at = IntArray(2).also { now.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // The events go through the decor view's hit-testing instead of performClick, so they
            // land on whatever view the window puts at that point. Both events use down and event
            // time 0 and meta state 0.
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + now.width / 2f, at[1] + now.height / 2f, 0))
        }
        // The wait ends once the tray holds a GuideFragment whose adapter reports six rows. Until
        // then, the safe casts yield null and the condition stays false.
        StandIn.waitFor(60) { (player.childFragmentManager.findFragmentById(R.id.tray) as? GuideFragment)?.binding?.recyclerView?.adapter?.itemCount == 6 }
        val rows = (player.childFragmentManager.findFragmentById(R.id.tray) as GuideFragment).binding.recyclerView
        // measure(0, 0) uses an UNSPECIFIED spec. The layout then gives the list a 1080 by 1920
        // frame, so it creates view holders; without this, findViewHolderForAdapterPosition would
        // find none.
        rows.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        // Position 1 is the second row, and the next wait expects the playing asset to become
        // channel 102.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        StandIn.waitFor(30) { activity.viewModel.playingAsset.value.forContainer.findChannelId() == 102 }
        // A zap to a channel must replace the episode's VOD panel with the live one.
        StandIn.waitFor(10) { player.childFragmentManager.findFragmentById(R.id.details) is LiveDetailsFragment }
    }
}
