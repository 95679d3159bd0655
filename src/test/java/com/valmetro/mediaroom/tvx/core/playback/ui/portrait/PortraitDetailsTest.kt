package com.valmetro.mediaroom.tvx.core.playback.ui.portrait

import com.valmetro.mediaroom.tvx.core.playback.PlaybackActivity
import com.valmetro.mediaroom.tvx.core.playback.PlaybackFragment
import com.valmetro.mediaroom.tvx.core.playback.R
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valvovio.start.StandIn
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** T23: a recording playing in portrait: the details under the player open on its details page, which shows the recording's description. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class PortraitDetailsTest {
    @Test
    fun recordingDetailsShowItsDescription() {
        StandIn.openTab(com.valvovio.R.id.nav_home)
        val recording = Json { ignoreUnknownKeys = true }.decodeFromString<Container>(
            """{"id":"9001","metadata":{"contentId":"9001","contentType":"RECORDING","title":"Evening News","longDescription":"The day's headlines."}}""")
        val intent = PlaybackActivity.intent(RuntimeEnvironment.getApplication(), recording, "MASTER")
        val player = Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.single() as PlaybackFragment
        val details = player.childFragmentManager.findFragmentById(R.id.details) as RecordingDetailsFragment
        StandIn.waitFor(30) { details.childFragmentManager.fragments.any { it is ChannelDetailsFragment } }
        assertEquals(listOf("Details", "Recordings"), (0 until details.tabLayout.tabCount).map { details.tabLayout.getTabAt(it)!!.text.toString() })

        val page = details.childFragmentManager.fragments.filterIsInstance<ChannelDetailsFragment>().single()
        StandIn.waitFor(10) { page.binding.description.text.toString() == "The day's headlines." }
    }
}
