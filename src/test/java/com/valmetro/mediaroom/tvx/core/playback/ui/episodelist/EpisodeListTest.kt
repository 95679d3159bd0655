/*
 * Builds an episode and a film container from JSON and launches PlaybackActivity with each. It
 * then inspects the fragments that PlaybackFragment nests: VodDetailsFragment under R.id.details,
 * which hosts EpisodesFragment, and the tray under R.id.tray. The first test checks the season's
 * list, then checks that a tap requests the tapped episode's on-demand URL and switches the
 * playing asset. The second test checks that a film's episodes tray hides its progress bar. Both
 * tests open the home tab before playing.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.episodelist

import android.os.Looper
import android.view.View
import com.valmetro.mediaroom.tvx.core.playback.PlaybackActivity
import com.valmetro.mediaroom.tvx.core.playback.PlaybackFragment
import com.valmetro.mediaroom.tvx.core.playback.R
import com.valmetro.mediaroom.tvx.core.playback.ui.portrait.VodDetailsFragment
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valvovio.start.StandIn
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An episode playing in portrait lists its season's episodes under the player; tapping another one plays it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class EpisodeListTest {
    @Test
    fun tappedEpisodePlays() {
        StandIn.openTab(com.valvovio.R.id.nav_home)
        // the episode tapped is not on air (Metro Drama airs E301, E302 and E303 in turn, half an hour each; one on air plays live)
        val (playing, tapped) = if (System.currentTimeMillis() / 1_800_000 % 3 == 1L) 2 to 1 else 1 to 2
        val episode = Json { ignoreUnknownKeys = true }.decodeFromString<Container>(
            """{"id":"E30$playing","layout":"CONTENT_ITEM","metadata":{"contentId":"E30$playing","contentType":"VOD","uaid":"E30$playing","uaType":"EPISODE","title":"North Station","season":1,"episodeNumber":$playing,"uaSeriesId":"S300"}}""")
        val intent = PlaybackActivity.intent(RuntimeEnvironment.getApplication(), episode, "MASTER")
        val player = Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.single() as PlaybackFragment
        val details = player.childFragmentManager.findFragmentById(R.id.details) as VodDetailsFragment
        StandIn.waitFor(30) { details.childFragmentManager.fragments.any { it is EpisodesFragment } }
        val list = details.childFragmentManager.fragments.filterIsInstance<EpisodesFragment>().single().binding.recyclerView
        // A holder at position 1 means both rows are bound. The list assertion and the tap at
        // position tapped - 1 (0 or 1) can then both rely on it.
        StandIn.waitFor(10) { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals(listOf("E301", "E302"), (list.adapter as EpisodesAdapter).currentList.map { it.findUaid() })

        // The list holds E301 and E302 in that order, so episode number minus one gives the
        // adapter position.
        list.findViewHolderForAdapterPosition(tapped - 1)!!.itemView.performClick()
        // it plays the episode's on-demand entry
        StandIn.waitFor(30) { StandIn.start().received.any { it.startsWith("GET /avs/content/VOD/V30$tapped/VIDEOURL/") } }
        assertEquals("E30$tapped", details.playbackViewModel.playingAsset.value.forContainer.findContentId())
    }

    /** A film has no episodes: its episodes tab stops loading instead of spinning on. */
    @Test
    fun filmEpisodesTabStopsLoading() {
        StandIn.openTab(com.valvovio.R.id.nav_home)
        val film = Json { ignoreUnknownKeys = true }.decodeFromString<Container>(
            """{"id":"4242","layout":"CONTENT_ITEM","metadata":{"contentId":"4242","contentType":"VOD","title":"Film"}}""")
        val intent = PlaybackActivity.intent(RuntimeEnvironment.getApplication(), film, "MASTER")
        val activity = Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup().get()
        val player = activity.supportFragmentManager.fragments.single() as PlaybackFragment
        // The episodes button is clicked directly, with no touch dispatch. The tray only appears
        // after this click, so the test waits for it.
        activity.findViewById<View>(R.id.episodes)!!.performClick()
        StandIn.waitFor(10) { player.childFragmentManager.findFragmentById(R.id.tray) is EpisodesFragment }
        // Draining the main looper lets the load for a film with no episodes finish, so the
        // progress bar is read after loading stops, not at the moment the tray attaches.
        shadowOf(Looper.getMainLooper()).idle()
        val tray = player.childFragmentManager.findFragmentById(R.id.tray) as EpisodesFragment
        assertEquals(View.GONE, tray.binding.progressBar.visibility)
    }
}
