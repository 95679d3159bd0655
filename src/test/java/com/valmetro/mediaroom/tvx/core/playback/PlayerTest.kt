package com.valmetro.mediaroom.tvx.core.playback

import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.adobe.marketing.mobile.Media
import com.valmetro.mediaroom.tvx.core.playback.player.PlayerWrapper
import com.valmetro.mediaroom.tvx.core.playback.ui.PlaybackControls
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import com.valmetro.mediaroom.tvx.core.epg.guide
import com.valmetro.mediaroom.tvx.core.epg.signedInMetroOneRow
import com.valmetro.mediaroom.tvx.core.playback.ui.miniguide.GuideAdapter
import com.valmetro.mediaroom.tvx.core.playback.ui.miniguide.GuideFragment
import com.newrelic.agent.android.NewRelic
import java.time.Duration
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Runs the player's clock until the condition holds (at most 20 s of it). */
private fun runUntil(condition: () -> Boolean) {
    for (i in 0 until 400) {
        if (condition()) break
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
}

private fun awaitPlaying(activity: PlaybackActivity): PlayerWrapper {
    val player = (activity.supportFragmentManager.fragments.single() as PlaybackFragment).playerWrapper
    runUntil { player.isPlaying && player.currentPosition > 1000 }
    return player
}

/** A tap on the view, as a finger lifts off it. */
private fun tap(view: View) {
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
}

/** The player opens on an on-demand item (its fragment, controls and the view model holding the item) and plays its stream; the analytics hear of it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class PlayerTest {
    private fun open(): PlaybackActivity {
        StandIn.openTab(com.valvovio.R.id.nav_home) // the app started and in the foreground, as when a user plays from home
        val item = Json { ignoreUnknownKeys = true }
            .decodeFromString<Container>("""{"id":"4242","layout":"CONTENT_ITEM","metadata":{"contentId":"4242","contentType":"VOD","title":"Film"}}""")
        val intent = PlaybackActivity.intent(RuntimeEnvironment.getApplication(), item, "MASTER")
        return Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup().get()
    }

    @Test
    fun playerOpensOnTheItem() {
        val activity = open()
        assertTrue(activity.supportFragmentManager.fragments.single() is PlaybackFragment)
        assertNotNull(activity.findViewById<PlaybackControls>(R.id.playbackControls))
        assertEquals("4242", activity.viewModel.playingAsset.value.forContainer.findContentId())

        // the URL and token call, then the stand-in CDN's clear manifest plays
        val player = awaitPlaying(activity).getExoPLayer()
        assertTrue(player.isPlaying && player.currentPosition > 1000)
        val received = StandIn.start().received
        assertTrue(received.any { it.startsWith("GET /avs/content/VOD/4242/VIDEOURL/") })
        assertTrue(received.contains("CDN GET /stream/4242/manifest.mpd"))

        // The media session the code opens for an on-demand item, and the play start it reports
        val tracker = Media.TRACKERS.last()
        assertEquals(listOf("sessionStart", "play", "StateStart"), tracker.calls.take(3))
        assertEquals("film", tracker.mediaInfo["media.name"])
        assertEquals("vod", tracker.mediaInfo["media.streamType"])
        assertEquals("4242", tracker.metadata["aa.dlumContentId"])
        val playStarted = NewRelic.EVENTS.single { it.key == "play_started" }.value
        assertEquals("4242", playStarted["programId"])
        assertEquals("Film", playStarted["programName"])
    }

    /** A tap on the playing video shows the controls; pause, skip and close work. */
    @Test
    fun tapShowsTheControlsThatPauseSkipAndClose() {
        val activity = open()
        val player = awaitPlaying(activity)
        tap(activity.findViewById(R.id.playbackControls)!!)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.controlsContainer)!!.visibility)

        val position = player.currentPosition
        activity.findViewById<View>(R.id.forwardButton)!!.performClick()
        assertTrue(player.currentPosition >= position + 9_000)
        activity.findViewById<View>(R.id.playPause)!!.performClick()
        assertFalse(player.isPlaying)
        activity.findViewById<View>(R.id.closeButton)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}

/** Restart on a live channel plays the program on air from its start, not the channel. (The guide is loaded once a process.) */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class PlayerRestartTest {
    @Test
    fun restartPlaysTheProgramOnAir() {
        val epg = guide(StandIn.openTab(com.valvovio.R.id.bottom_nav_guide))
        val channel = signInAsViewer().findSubscribedChannel(102)!!
        val now = System.currentTimeMillis()
        val onAir = epg.epgViewModel.channelsAndCategories.currentPrograms[1].single { it.airingStartTimeMills <= now && now < it.airingEndTimeMills }
        val intent = PlaybackActivity.intent(RuntimeEnvironment.getApplication(), channel, "MASTER")
        val activity = Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup().get()
        awaitPlaying(activity)
        tap(activity.findViewById(R.id.playbackControls)!!)
        val restart = activity.findViewById<View>(R.id.restartButton)!!
        runUntil { restart.visibility == View.VISIBLE }
        restart.performClick()
        StandIn.waitFor(30) { StandIn.start().received.any { it.startsWith("GET /avs/content/PROGRAM/102/VIDEOURL/${onAir.id}/") } }
        assertTrue(activity.viewModel.playingAsset.value.isRestart)
    }
}

/** A title stopped halfway resumes there: its user data carries the bookmark saved when it closed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class PlayerResumeTest {
    @Test
    fun titleStoppedHalfwayResumesThere() {
        StandIn.openTab(com.valvovio.R.id.nav_home)
        signInAsViewer()
        val item = Json { ignoreUnknownKeys = true }
            .decodeFromString<Container>("""{"id":"4444","layout":"CONTENT_ITEM","metadata":{"contentId":"4444","contentType":"VOD","title":"Short Film","duration":30}}""")
        fun play() = Robolectric.buildActivity(PlaybackActivity::class.java, PlaybackActivity.intent(RuntimeEnvironment.getApplication(), item, "MASTER")).setup()
        val first = play()
        awaitPlaying(first.get())
        tap(first.get().findViewById(R.id.playbackControls)!!)
        // Paused first, so the 30 s title stays at about 21 s however long the machine takes to close it.
        first.get().findViewById<View>(R.id.playPause)!!.performClick()
        repeat(2) { first.get().findViewById<View>(R.id.forwardButton)!!.performClick() }
        first.get().findViewById<View>(R.id.closeButton)!!.performClick()
        first.pause().stop().destroy()
        StandIn.waitFor(30) { StandIn.start().received.contains("POST /avs/content/userdata/bookmark/VOD/4444") }

        assertTrue(awaitPlaying(play().get()).currentPosition >= 20_000)
    }
}

/**
 * Pause live TV (config pause_live_tv) on Metro One, a timeshifted channel, played from the guide: its controls offer pause,
 * rewind and forward; paused, it builds a buffer and resumes behind live (LIVE shows); LIVE returns to live. Metro Sports, zapped to from
 * the mini guide, is not timeshifted and offers no pause. A pause lasts until the config's idle limit, a second pause adds only
 * its own time, and in portrait the title and channel lie clear of the centre controls.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StandIn.BoundApp::class, qualifiers = "w411dp-h731dp-port-420dpi")
class PauseLiveTvTest {
    @Test
    fun timeshiftedChannelPausesResumesBehindLiveAndReturnsToLive() {
        // a new program on air ends the pause's buffer (PlaybackControls): start clear of Metro One's next one, on the hour
        val toHour = 3_600_000 - System.currentTimeMillis() % 3_600_000
        if (toHour < 120_000) Thread.sleep(toHour + 1_000)
        val navHost = StandIn.openTab(com.valvovio.R.id.nav_home)
        val metroOne = signedInMetroOneRow(navHost)
        val now = System.currentTimeMillis()
        val onAir = metroOne.rowAdapter!!.items.indexOfFirst { it.airingStartTimeMills <= now && now < it.airingEndTimeMills }
        StandIn.waitFor(10) { metroOne.findViewHolderForAdapterPosition(onAir) != null }
        metroOne.findViewHolderForAdapterPosition(onAir)!!.itemView.performClick()
        val activity = Robolectric.buildActivity(PlaybackActivity::class.java, StandIn.awaitNextActivity(navHost.requireActivity())).setup().get()
        val player = awaitPlaying(activity)
        tap(activity.findViewById(R.id.playbackControls)!!)
        val (playPause, live) = activity.findViewById<View>(R.id.playPause)!! to activity.findViewById<View>(R.id.jumpToLiveButton)!!
        StandIn.waitFor(10) { playPause.visibility == View.VISIBLE }
        assertTrue(listOf(R.id.rewindButton, R.id.forwardButton).all { activity.findViewById<View>(it)!!.visibility == View.VISIBLE })
        assertEquals(View.GONE, live.visibility)
        // the portrait player, as a user sees it: the title and channel beside the centre controls, not under them
        StandIn.savePicture(activity.window.decorView, "target/player-portrait.png")
        fun View.bounds() = IntArray(2).also { getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }
        val metadata = activity.findViewById<View>(R.id.metadata)!!.bounds()
        assertTrue(listOf(R.id.rewindButton, R.id.playPause, R.id.forwardButton).none { Rect.intersects(activity.findViewById<View>(it)!!.bounds(), metadata) })

        // paused until the user resumes (the idle limit is a minute), then playing behind live by the paused time, as the seek bar shows
        val seekBar = activity.findViewById<SeekBar>(R.id.customSeekBar)!!
        fun runFor(millis: Long) = (System.currentTimeMillis() + millis).let { end -> StandIn.waitFor(millis.toInt() / 1000 + 5) { System.currentTimeMillis() >= end } }
        fun pauseFor(millis: Long): Int {
            playPause.performClick()
            runFor(millis)
            assertFalse(player.isPlaying)
            playPause.performClick()
            runFor(1_500) // a tick of the seek bar
            assertTrue(player.isPlaying && live.visibility == View.VISIBLE)
            return seekBar.secondaryProgress - seekBar.progress
        }
        val first = pauseFor(6_000)
        assertTrue("$first ms behind live", first in 4_000..6_500) // counted from the pause's first tick on
        runFor(4_000)
        val second = pauseFor(3_000) - first
        assertTrue("$second ms more", second in 1_000..3_500)
        live.performClick()
        StandIn.waitFor(5) { live.visibility == View.GONE }
        assertEquals(seekBar.secondaryProgress, seekBar.progress)

        activity.findViewById<View>(R.id.now)!!.performClick()
        val fragment = activity.supportFragmentManager.fragments.single() as PlaybackFragment
        StandIn.waitFor(60) { (fragment.childFragmentManager.findFragmentById(R.id.tray) as? GuideFragment)?.binding?.recyclerView?.adapter?.itemCount ?: 0 > 1 }
        val guide = (fragment.childFragmentManager.findFragmentById(R.id.tray) as GuideFragment).binding.recyclerView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        guide.findViewHolderForAdapterPosition((guide.adapter as GuideAdapter).currentList.indexOfFirst { it.channel.findChannelId() == 102 })!!.itemView.performClick()
        StandIn.waitFor(30) { StandIn.start().received.contains("CDN GET /stream/102/manifest.mpd") }
        tap(activity.findViewById(R.id.playbackControls)!!)
        runUntil { activity.viewModel.playerState.value == "PlayingStarted" }
        assertEquals(102, activity.viewModel.playingAsset.value.forContainer.findChannelId())
        assertEquals(View.INVISIBLE, playPause.visibility)
    }
}
