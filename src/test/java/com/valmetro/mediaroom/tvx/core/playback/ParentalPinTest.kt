package com.valmetro.mediaroom.tvx.core.playback

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valvovio.start.StandIn
import kotlinx.serialization.json.Json
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** T22: a title whose entitlement is parental-PIN blocked asks for the PIN before it plays; the PIN entered goes with the URL call, which the stand-in refuses without it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class ParentalPinTest {
    @Test
    fun pinIsAskedAndSentWithTheUrlCall() {
        StandIn.openTab(com.valvovio.R.id.nav_home)
        val item = Json { ignoreUnknownKeys = true }
            .decodeFromString<Container>("""{"id":"4343","layout":"CONTENT_ITEM","metadata":{"contentId":"4343","contentType":"VOD","title":"Late Film"}}""")
        Robolectric.buildActivity(PlaybackActivity::class.java, PlaybackActivity.intent(RuntimeEnvironment.getApplication(), item, "MASTER")).setup()
        StandIn.waitFor(30) { ShadowDialog.getLatestDialog() != null }
        val received = StandIn.start().received
        assertTrue(received.none { it.contains("/4343/VIDEOURL/") })

        fun rootOf(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { rootOf(group.getChildAt(it)) } }
        fun SemanticsNode.field(): SemanticsNode? = takeIf { SemanticsActions.SetText in config } ?: children.firstNotNullOfOrNull { it.field() }
        val pinField = rootOf(ShadowDialog.getLatestDialog().window!!.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.field()!!
        pinField.config[SemanticsActions.SetText].action!!(AnnotatedString("4321"))
        StandIn.waitFor(30) { received.contains("CDN GET /stream/4343/manifest.mpd") }
    }
}
