package com.valmetro.mediaroom.tvx.core.playback.cast

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.OptionsProvider
import com.valmetro.mediaroom.tvx.App
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.core.playback.PlaybackActivity
import com.valmetro.mediaroom.tvx.core.playback.PlaybackFragment
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.core.playback.cast.expanded.ExpandedControlsActivity
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.toAssetCastData
import com.valmetro.mediaroom.tvx.core.playback.cast.ui.mini.CastMiniControllerFragment
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.toCastMediaMetadata
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.toMediaLoadRequestData
import com.valmetro.mediaroom.tvx.core.playback.player.PlayingAsset
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valvovio.R
import com.valvovio.start.CastHost
import com.valvovio.start.StandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import kotlin.concurrent.thread

/** Runs the player's clock until the condition holds (at most 20 s of it). */
private fun runUntil(condition: () -> Boolean) {
    for (i in 0 until 400) {
        if (condition()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
    throw AssertionError("condition not met in 20 s of the player's clock")
}

/** With the cast feature on, the app starts and shows its cast button and mini controller. The Cast options the manifest names route to the expanded controls; a cast load of a movie carries the stand-in's URL and DRM token, the licence URL and the metadata the controls read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class CastLoadTest {
    @Test
    fun castLoadCarriesDrmDataAndMetadata() {
        // With the config's cast feature on, the main screen starts, its home tab shows the cast button and it hosts the mini controller
        val main = StandIn.openTab(R.id.nav_home).requireActivity()
        for (i in 0 until 100) { // the home tab's clock runs
            if (main.findViewById<View>(R.id.castButton)?.isShown == true) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue(main.findViewById<View>(R.id.castButton)!!.isShown)
        assertNotNull(main.supportFragmentManager.findFragmentById(R.id.castMiniController) as CastMiniControllerFragment)

        val app = ApplicationProvider.getApplicationContext<App>()
        val meta = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        val provider = Class.forName(meta.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")!!)
            .getDeclaredConstructor().newInstance() as OptionsProvider
        val expanded = provider.getCastOptions(app).castMediaOptions!!.expandedControllerActivityClassName
        assertEquals(ExpandedControlsActivity::class.java.name, expanded)
        assertNotNull(app.packageManager.resolveActivity(Intent().setClassName(app, expanded), 0))

        var load: MediaLoadRequestData? = null
        var token = ""
        thread {
            runBlocking {
                val movie = sdk.forPage.getContentDetail("MOVIE", "M100", 0, false).value.first()
                val asset = PlayingAsset(movie, assetData = movie.toAssetCastData("", "", "", "", null))
                val url = sdk.forUser.getVideoUrlAndDrmToken("VOD", "100", "", "", true).value
                token = url.drmToken
                load = asset.toMediaLoadRequestData(
                    url.videoUrl, url.drmToken, DeviceHelper.getDeviceId(app),
                    sdk.cache.configJson.value.app_properties.widevine_url, 0L, false, false, false, false,
                    "", "", false, Language.English, emptyMap()
                )
            }
        }
        StandIn.waitFor(30) { load != null }
        val media = load!!.mediaInfo!!
        val drm = media.customData!!.getJSONObject("drm")
        assertEquals(
            listOf(token, true, "widevine"),
            listOf(drm.getJSONObject("headers").getString("authorization"), drm.getString("licenseUrl").endsWith("/widevine"), drm.getString("protectionSystem"))
        )
        val metadata = media.metadata!!.toCastMediaMetadata()
        assertEquals(listOf("Harbour Lights", "100", "VOD", 5_400_000L), listOf(metadata.title, metadata.contentId, metadata.contentType, metadata.sectionDuration))
        assertEquals(true, media.contentId.endsWith("/stream/100/manifest.mpd"))
    }
}

/** With the host's cast part (CastHost), a cast session plays the film on the device, and the mini controller and the expanded controls follow it. (The SDK is one per process, so it is a class of its own.) */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class,
    shadows = [CastHost.Shared::class, CastHost.Sessions::class, CastHost.Media::class])
class CastSessionTest {
    /** A film plays; the player's cast button lists the stand-in device, choosing it loads the film there; the mini controller shows it and opens the expanded controls, whose captions toggle goes on the receiver's channel; a title opened while the session is on loads there too; ending the session from the home tab's cast button plays on here. */
    @Test
    fun castingAFilmFromThePlayer() {
        val main = StandIn.openTab(R.id.nav_home).requireActivity()
        val film = sdk.json.decodeFromString(Container.serializer(), """{"id":"100","layout":"CONTENT_ITEM","metadata":{"contentId":"100","contentType":"VOD","title":"Harbour Lights"}}""")
        val player = Robolectric.buildActivity(PlaybackActivity::class.java, PlaybackActivity.intent(main, film, "MASTER")).setup().get()
        val wrapper = (player.supportFragmentManager.fragments.single() as PlaybackFragment).playerWrapper
        runUntil { wrapper.isPlaying && wrapper.currentPosition > 1000 }

        player.findViewById<View>(R.id.castButton)!!.performClick()
        var routes: ListView? = null
        StandIn.waitFor(30) {
            routes = (player.supportFragmentManager.fragments.firstOrNull { it is MediaRouteChooserDialogFragment } as? DialogFragment)
                ?.dialog?.findViewById(R.id.mr_chooser_list)
            routes?.adapter?.count == 1
        }
        val device = routes!!.adapter.getView(0, null, routes).findViewById<TextView>(R.id.mr_chooser_route_name)!!
        assertEquals(CastHost.DEVICE, device.text.toString())
        routes!!.performItemClick(device, 0, 0)

        StandIn.waitFor(30) { CastHost.loads.isNotEmpty() }
        val load = CastHost.loads.single()
        val drm = load.mediaInfo!!.customData!!.getJSONObject("drm")
        assertTrue(load.mediaInfo!!.contentId.endsWith("/stream/100/manifest.mpd"))
        assertTrue(drm.getJSONObject("headers").getString("authorization").matches(Regex("[0-9a-f-]{36}"))) // the stand-in's token
        assertTrue(drm.getString("licenseUrl").endsWith("/widevine"))
        assertTrue(load.currentTime > 1000)
        assertTrue(player.isFinishing)

        // the main screen's mini controller shows the film and opens the expanded controls
        val title = main.findViewById<TextView>(R.id.title_view)!!
        StandIn.waitFor(30) { title.isShown && title.text.toString() == "Harbour Lights" }
        main.findViewById<View>(R.id.container_current)!!.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ExpandedControlsActivity::class.java.name, opened.component!!.className)
        val expanded = Robolectric.buildActivity(ExpandedControlsActivity::class.java, opened).setup().get()
        expanded.getButtonImageViewAt(3).performClick()
        assertTrue(CastHost.messages.single()[0].let { it.startsWith("urn:x-cast:") && !it.startsWith("urn:x-cast:com.google.") })
        assertTrue(CastHost.messages.single()[1].contains("TOGGLE_CLOSED_CAPTION"))

        // With the session still on, the next title opened loads on the device
        val next = sdk.json.decodeFromString(Container.serializer(), """{"id":"200","layout":"CONTENT_ITEM","metadata":{"contentId":"200","contentType":"VOD","title":"The Long Road"}}""")
        Robolectric.buildActivity(PlaybackActivity::class.java, PlaybackActivity.intent(main, next, "MASTER")).setup()
        StandIn.waitFor(30) { CastHost.loads.size == 2 }
        assertTrue(CastHost.loads[1].mediaInfo!!.contentId.endsWith("/stream/200/manifest.mpd"))
        StandIn.waitFor(30) { title.text.toString() == "The Long Road" }

        // the home tab's cast button, now connected, stops casting; the film plays here again
        main.findViewById<View>(R.id.castButton)!!.performClick()
        var stop: View? = null
        StandIn.waitFor(30) {
            stop = (main.supportFragmentManager.fragments.firstOrNull { it is MediaRouteControllerDialogFragment } as? DialogFragment)
                ?.dialog?.findViewById(android.R.id.button1)
            stop != null
        }
        stop!!.performClick()
        StandIn.waitFor(30) { !title.isShown }
        val again = Robolectric.buildActivity(PlaybackActivity::class.java, PlaybackActivity.intent(main, film, "MASTER")).setup().get()
        val local = (again.supportFragmentManager.fragments.single() as PlaybackFragment).playerWrapper
        runUntil { local.isPlaying && local.currentPosition > 1000 }
        assertEquals(2, CastHost.loads.size)
    }
}
