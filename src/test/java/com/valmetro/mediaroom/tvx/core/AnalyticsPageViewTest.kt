package com.valmetro.mediaroom.tvx.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.adobe.marketing.mobile.MobileCore
import com.valmetro.mediaroom.tvx.core.analytics.service.adobe.enums.PageSection
import com.valmetro.mediaroom.tvx.dpinjection.helperModule
import com.valmetro.mediaroom.tvx.sdk.AppBuildConfig
import com.valmetro.mediaroom.tvx.sdk.data.entity.DeviceInfo
import com.valmetro.mediaroom.tvx.sdk.di.coroutinesModule
import com.valmetro.mediaroom.tvx.sdk.di.sdkModule
import com.valmetro.mediaroom.tvx.sdk.di.stringsModule
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.core.playback.PlaybackActivity
import com.valmetro.mediaroom.tvx.ui.main.details.openFromHome
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AnalyticsPageViewTest {

    @Test
    fun guidePageViewReachesAdobeWithItsPageName() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val modules = listOf(sdkModule, coroutinesModule, stringsModule, helperModule)
        // Another test in the same process may already have started Koin, and starting it twice
        // throws, so in that case the modules are loaded into the running context.
        if (GlobalContext.getOrNull() == null) startKoin { androidContext(app); modules(modules) }
        else loadKoinModules(modules)
        val config = AppBuildConfig(DeviceInfo("test-device", "ANDROID"), "com.valvovio", "valmetro", "debug",
            StandIn.start().base() + "/config.json", "stand-in", "tvx", "home", "ondemand", "epg", "search", "settings",
            "all", "details", "play", "now", true, false, 1, "1.0", false, false, "", "", "", "", "", "", "")
        sdk.setup(app, config, null)
        // As App does it, with an app state that stays quiet so the test drives the page view.
        core.setupAnalyticsManager(app, emptyFlow(), config, sdk.cache.user, false, true, true, true, true)
        val adobe = core.analyticsManager.adobe
        adobe.isRunning = true

        adobe.states.trackPage(PageSection.Guide, subsections = arrayListOf("today"))

        // The last recorded state is the one trackPage just produced, as a name and data pair.
        val (name, data) = MobileCore.STATES.last()
        // Page names run app / deep-link scheme / section / subsections.
        assertTrue(name, name.startsWith("app/") && name.endsWith("/guide/today"))
        assertEquals("guide", data["aa.page.channel"])
        assertEquals("guide/today", data["aa.page.subsection"])
        // Nobody signed in during this test, so the login status is logged-out.
        assertEquals("logged-out", data["aa.login.status"])
        // The same name is also stored as the tracker's previous page name.
        assertEquals(name, adobe.previousPageName)
    }
}

/**
 * Conviva (config conviva_analytics): a title the signed-in viewer plays from its details reaches the Conviva gateway stand-in
 * (the registry's SDK, its gateway the stand-in's address) with its name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class ConvivaTest {
    @Test
    fun aTitlePlayedReachesTheGatewayWithItsName() {
        val home = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        // Opens the details screen of the first item on the home tab.
        val details = openFromHome(position = 0, navHost = home)
        val play = details.binding.actionBtnsContainer.mainGreenActionBtnContainer
        // The main action button must read Play before the click can start playback.
        StandIn.waitFor(30) { play.actionBtn1.text.toString() == "Play" }
        play.root.performClick()
        // Under Robolectric the launched activity is not started automatically, so the intent that
        // the details screen fired is built into a PlaybackActivity here.
        Robolectric.buildActivity(PlaybackActivity::class.java, StandIn.awaitNextActivity(details.requireActivity())).setup()

        val heartbeats = { StandIn.start().state["conviva.heartbeats"] as List<*>? }
        // Passes once any heartbeat holds The Long Road under its an key.
        StandIn.waitFor(30) { heartbeats().orEmpty().any { "\"an\":\"The Long Road\"" in it.toString() } }
        assertTrue(StandIn.start().received.contains("POST /conviva/0/wsg"))
    }
}
