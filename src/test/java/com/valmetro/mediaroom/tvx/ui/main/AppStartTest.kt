package com.valmetro.mediaroom.tvx.ui.main

import android.view.View
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** T1, T2: from the launcher, through the app's own Koin wiring, to the main screen. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        init {
            StandIn.start()
        }
    }

    @Test
    fun splashLoadsConfigThenOpensMainScreenWithBottomNavigation() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = StandIn.awaitNextActivity(splash)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assert(StandIn.start().received.any { it.startsWith("GET /config.json") })

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val menu = main.binding.bottomNavigationView.menu
        assertEquals(View.VISIBLE, main.binding.bottomNavigationView.visibility)
        assertEquals(
            listOf(R.id.nav_home, R.id.bottom_nav_guide, R.id.bottom_nav_recordings, R.id.bottom_nav_search, R.id.bottom_nav_more),
            (0 until menu.size()).map { menu.getItem(it).itemId }
        )
    }
}
