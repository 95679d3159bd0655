package com.valmetro.mediaroom.tvx.core.playback.cast

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.OptionsProvider
import com.valmetro.mediaroom.tvx.App
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.core.playback.cast.expanded.ExpandedControlsActivity
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.toAssetCastData
import com.valmetro.mediaroom.tvx.core.playback.cast.ui.mini.CastMiniControllerFragment
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.toCastMediaMetadata
import com.valmetro.mediaroom.tvx.core.playback.cast.mapper.toMediaLoadRequestData
import com.valmetro.mediaroom.tvx.core.playback.player.PlayingAsset
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valvovio.R
import com.valvovio.start.StandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import kotlin.concurrent.thread

/** T25 (issue 28: with the cast feature on, the app starts and shows its cast button and mini controller): the Cast options the manifest names route to the expanded controls; a cast load of a movie carries the stand-in's URL and DRM token, the licence URL and the metadata the controls read back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class CastLoadTest {
    @Test
    fun castLoadCarriesDrmDataAndMetadata() {
        // issue 28: with the config's cast feature on, the main screen starts, its home tab shows the cast button and it hosts the mini controller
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
