/*
 * Starts SplashActivity under StandIn.BoundApp, takes the next activity it launches, and checks
 * that it is MainActivity and that config.json was requested. MainActivity is then started from
 * that same intent, and its bottom navigation is checked.
 */
package com.valmetro.mediaroom.tvx.ui.main

import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app starts from its launcher, loads config.json from the back end, and goes on to the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class AppStartTest {
    @Test
    fun splashLoadsConfigThenOpensTheMainScreen() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = StandIn.awaitNextActivity(splash)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(StandIn.start().received.any { it.startsWith("GET /config.json") })
        // Building MainActivity from the intent the splash sent keeps any extras it passed along.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val tabs = main.binding.bottomNavigationView.menu
        assertEquals(5, tabs.size())
        assertEquals(R.id.nav_home, main.binding.bottomNavigationView.selectedItemId)
    }
}
