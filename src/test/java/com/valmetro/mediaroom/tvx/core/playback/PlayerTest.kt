package com.valmetro.mediaroom.tvx.core.playback

import com.valmetro.mediaroom.tvx.core.playback.ui.PlaybackControls
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valvovio.start.StandIn
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** T22: the player opens on an on-demand item: its fragment, controls and the view model holding the item. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class PlayerTest {
    @Test
    fun playerOpensOnTheItem() {
        val item = Json { ignoreUnknownKeys = true }
            .decodeFromString<Container>("""{"id":"4242","metadata":{"contentId":"4242","contentType":"VOD","title":"Film"}}""")
        val intent = PlaybackActivity.intent(RuntimeEnvironment.getApplication(), item, "MASTER")
        val activity = Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup().get()
        assertTrue(activity.supportFragmentManager.fragments.single() is PlaybackFragment)
        assertNotNull(activity.findViewById<PlaybackControls>(R.id.playbackControls))
        assertEquals("4242", activity.viewModel.playingAsset.value.forContainer.findContentId())
    }
}
