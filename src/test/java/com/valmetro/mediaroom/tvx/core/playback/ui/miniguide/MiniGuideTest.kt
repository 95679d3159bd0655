package com.valmetro.mediaroom.tvx.core.playback.ui.miniguide

import android.view.View
import com.valmetro.mediaroom.tvx.core.playback.PlaybackActivity
import com.valmetro.mediaroom.tvx.core.playback.PlaybackFragment
import com.valmetro.mediaroom.tvx.core.playback.R
import com.valmetro.mediaroom.tvx.core.epg.guide
import com.newrelic.agent.android.NewRelic
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A signed-in viewer playing a channel opens the player's on-now guide: the mini guide lists the channels the viewer subscribes to (with the pay-per-view one, the viewer holding PPV_ENABLER), and a tap on another channel's program on air zaps to it, and play_end names the channel left. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class MiniGuideTest {
    @Test
    fun guideTabListsTheSubscribedChannelsAndZaps() {
        guide(StandIn.openTab(com.valvovio.R.id.bottom_nav_guide))
        val channel = signInAsViewer().findSubscribedChannel(101)!!
        val intent = PlaybackActivity.intent(RuntimeEnvironment.getApplication(), channel, "MASTER")
        val activity = Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.now)!!.performClick()
        val player = activity.supportFragmentManager.fragments.single() as PlaybackFragment
        StandIn.waitFor(60) { (player.childFragmentManager.findFragmentById(R.id.tray) as? GuideFragment)?.binding?.recyclerView?.adapter?.itemCount == 6 }

        val guide = player.childFragmentManager.findFragmentById(R.id.tray) as GuideFragment
        val rows = (guide.binding.recyclerView.adapter as GuideAdapter).currentList
        assertEquals(listOf(101, 102, 103, 104, 105, 107), rows.map { it.channel.findChannelId() })

        // a tap on the program on air on channel 102 zaps to it: its URL call, then its manifest
        guide.binding.recyclerView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        val events = NewRelic.EVENTS.size
        guide.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        StandIn.waitFor(30) { activity.viewModel.playingAsset.value.forContainer.findChannelId() == 102 }
        StandIn.waitFor(30) { StandIn.start().received.contains("CDN GET /stream/102/manifest.mpd") }
        // Analytics' play_end names the channel that ended, not the one zapped to
        assertEquals("101", NewRelic.EVENTS.drop(events).first { it.key == "play_end" }.value["programId"])
    }
}
