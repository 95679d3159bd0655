package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.navigation.fragment.NavHostFragment
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.SplashActivity
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T26, T27: the more tab lists the settings; the app version row opens the app info screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class SettingsHubTest {
    @Test
    fun moreTabListsSettingsAndOpensAppInfo() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, StandIn.awaitNextActivity(splash)).setup().get()
        main.binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_more
        val navHost = main.supportFragmentManager.findFragmentById(R.id.bottomNavHomeHost) as NavHostFragment
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is SettingsFragment }
        val settings = (navHost.childFragmentManager.primaryNavigationFragment as SettingsFragment).viewModel.settingsList
        StandIn.waitFor(30) { settings.value.orEmpty().isNotEmpty() }

        val rows = settings.value!!.filterIsInstance<ValmetroListViewItem.AppNavigation>()
        rows.single { it.title == "App version info" }.action()
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is AppVersionInfoFragment }
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment!!.view != null)
    }
}
