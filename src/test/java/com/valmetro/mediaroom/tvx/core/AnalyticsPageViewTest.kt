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
import com.valvovio.start.StandIn
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsPageViewTest {

    @Test
    fun guidePageViewReachesAdobeWithItsPageName() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val modules = listOf(sdkModule, coroutinesModule, stringsModule, helperModule)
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

        val (name, data) = MobileCore.STATES.last()
        // Page names run app / deep-link scheme / section / subsections.
        assertTrue(name, name.startsWith("app/") && name.endsWith("/guide/today"))
        assertEquals("guide", data["aa.page.channel"])
        assertEquals("guide/today", data["aa.page.subsection"])
        assertEquals("logged-out", data["aa.login.status"])
        assertEquals(name, adobe.previousPageName)
    }
}
