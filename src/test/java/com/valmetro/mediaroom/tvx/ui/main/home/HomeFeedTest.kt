package com.valmetro.mediaroom.tvx.ui.main.home

import com.valmetro.mediaroom.tvx.ui.main.SplashActivity
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T7: after start, the home tabs come from the back end's menu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class HomeFeedTest {
    @Test
    fun homeTabsComeFromTheBackEndMenu() {
        StandIn.awaitNextActivity(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        val koin = GlobalContext.get()
        val tabs = koin.get<HomeMainViewModel>().menuItems
        StandIn.waitFor(10) { tabs.value.orEmpty().isNotEmpty() }
        assertEquals(listOf("Home"), tabs.value!!.map { it.title })
    }
}
