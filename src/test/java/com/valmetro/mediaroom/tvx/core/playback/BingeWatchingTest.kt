package com.valmetro.mediaroom.tvx.core.playback

import android.os.Looper
import android.widget.TextView
import com.valmetro.mediaroom.tvx.core.playback.ui.bingewatching.BingeWatching
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import java.time.Duration
import kotlinx.serialization.json.Json
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Near the end of an episode the next one (watch next) counts down; stopping the player saves its bookmark at the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class BingeWatchingTest {
    @Test
    fun nextEpisodeCountsDownAndStopSavesTheBookmark() {
        StandIn.openTab(com.valvovio.R.id.nav_home)
        // Signing in is needed for the bookmark call at the end, which is user data.
        signInAsViewer()
        // ignoreUnknownKeys lets the JSON carry fields that Container does not declare without
        // failing the decode.
        val episode = Json { ignoreUnknownKeys = true }.decodeFromString<Container>(
            """{"id":"E301","layout":"CONTENT_ITEM","metadata":{"contentId":"E301","contentType":"VOD","title":"North Station","season":1,"episodeNumber":1,"uaSeriesId":"S300"}}""")
        val controller = Robolectric.buildActivity(PlaybackActivity::class.java,
            PlaybackActivity.intent(RuntimeEnvironment.getApplication(), episode, "MASTER")).setup()
        // single() throws unless the activity holds exactly one fragment.
        val wrapper = (controller.get().supportFragmentManager.fragments.single() as PlaybackFragment).playerWrapper
        // Each pass advances the main looper by 50 ms and sleeps 10 ms of real time, so there are
        // at most 400 passes and 20 s of clock. If the condition never holds, the loop ends
        // without failing and the later waits and asserts report it.
        for (i in 0 until 400) {
            if (wrapper.isPlaying && controller.get().viewModel.watchNext.value?.isNotEmpty() == true) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // a 30 s stream, 10 s on screen at 90 %: the countdown runs from 17 s to 27 s
        wrapper.seekTo(20_000)
        val banner = controller.get().findViewById<BingeWatching>(R.id.bingeWatching)!!
        StandIn.waitFor(10) { banner.isVisible() }
        assertTrue(banner.findViewById<TextView>(R.id.subtitle)!!.text.endsWith("Last Train"))
        // The seek leaves at most 27 − 20 = 7 s of countdown, and the banner is read while the
        // countdown is still running, hence 1..7.
        assertTrue(banner.findViewById<TextView>(R.id.seconds)!!.text.trim().toString().toInt() in 1..7)

        // Driving the lifecycle down to destroy is what makes the player send the bookmark.
        controller.pause().stop().destroy()
        StandIn.waitFor(10) { StandIn.start().received.contains("POST /avs/content/userdata/bookmark/VOD/E301") }
        @Suppress("UNCHECKED_CAST")
        val saved = (StandIn.start().state["bookmarks"] as Map<String, JSONObject>)["VOD/E301"]!!
        // The seek went to 20 000 ms, so a startDeltaTime that reads 20 or more means the saved
        // position is at or past the seek.
        assertTrue(saved.getInt("startDeltaTime") >= 20)
    }
}
