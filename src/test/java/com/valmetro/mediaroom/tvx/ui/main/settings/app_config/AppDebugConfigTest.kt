/*
 * Two Robolectric tests of the debug App configs screen. The first stores an environment in shared
 * preferences, opens the more tab and calls the App configs row's action from the view model's
 * list. It checks that the screen's state lists every AppDebugEnvironment with PRE_PROD selected.
 * The second launches through the splash screen and picks Pre-production and T2.1 by tapping
 * Compose nodes, then presses Apply. It relaunches from the restart intent and checks that both
 * the version info screen and the SDK's debug config show the choice.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.app_config

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import com.valmetro.mediaroom.tvx.App
import com.valmetro.mediaroom.tvx.profile.ui.awaitScreen
import com.valmetro.mediaroom.tvx.sdk.debug.AglDebugVersion
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.SplashActivity
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.settings.AppVersionInfoFragment
import com.valmetro.mediaroom.tvx.ui.main.settings.all
import com.valmetro.mediaroom.tvx.ui.main.settings.openRow
import com.valmetro.mediaroom.tvx.ui.main.settings.shownTexts
import com.valmetro.mediaroom.tvx.ui.main.settings.tap
import com.valmetro.mediaroom.tvx.ui.main.settings.tappable
import com.valmetro.mediaroom.tvx.ui.main.settings.SettingsFragment
import com.valmetro.mediaroom.tvx.ui.main.settings.app_config.model.AppDebugEnvironment
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The settings' debug row opens the debug config, which lists the environments with the stored one chosen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class AppDebugConfigTest {
    @Test
    fun theDebugConfigListsTheEnvironments() {
        // commit writes synchronously, so the value is in place before the tab opens. It is stored
        // with its quotes, and the screen below reports PRE_PROD as selected from it.
        App.get().getSharedPreferences().edit().putString("SP_KEY_ENVIRONMENT", "\"PRE_PROD\"").commit()
        val host = StandIn.openTab(R.id.bottom_nav_more)
        val settings = host.awaitScreen<SettingsFragment>().viewModel.settingsList
        // The wait is on the App configs row itself, not on the list being non-empty. The single
        // call below then fails if there is no such row or more than one.
        StandIn.waitFor(30) { settings.value.orEmpty().any { it is ValmetroListViewItem.AppNavigation && it.title == "App configs" } }
        settings.value!!.filterIsInstance<ValmetroListViewItem.AppNavigation>().single { it.title == "App configs" }.action()

        val config = host.awaitScreen<AppDebugConfigFragment>().viewModel
        // Once the state holds any environments, assertEquals on the lists needs the same entries
        // in the same order as AppDebugEnvironment.values().
        StandIn.waitFor(10) { config.uiState.value.environments.isNotEmpty() }
        assertEquals(AppDebugEnvironment.values().toList(), config.uiState.value.environments)
        assertEquals(AppDebugEnvironment.PRE_PROD, config.uiState.value.selectedEnvironment)
    }
}

/** On a fresh install App configs opens on the environment the app runs under; after Apply the app runs under the one chosen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class AppDebugConfigApplyTest {
    @Test
    fun aFreshInstallOpensOnItsEnvironmentAndApplyRunsTheChosenOne() {
        // The main activity is built from the intent that the splash activity starts, so it goes
        // through the app's normal startup path.
        val first = Robolectric.buildActivity(MainActivity::class.java, StandIn.awaitNextActivity(Robolectric.buildActivity(SplashActivity::class.java).setup().get())).setup()
        first.get().binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_more
        StandIn.waitFor(30) { sdk.dataInitialized.value } // the config's AGL version, which the screen starts from
        val config = openRow<AppDebugConfigFragment>(first.get().supportFragmentManager.findFragmentById(R.id.bottomNavHomeHost) as NavHostFragment, "App configs")
        // The wait ends once the Production node or one of its descendants reports Selected, so
        // the screen is known to open on that environment before the choices change.
        StandIn.waitFor(10) { config.requireView().tappable("Production")?.all()?.any { it.config.getOrNull(SemanticsProperties.Selected) == true } == true }
        config.requireView().tappable("Pre-production")!!.tap()
        config.requireView().tappable("T2.1")!!.tap()
        // Apply's click action is called directly rather than through tap(), so no StandIn.waitFor
        // step runs before the started activity is read.
        config.requireView().tappable("Apply")!!.config[SemanticsActions.OnClick].action!!()

        // nextStartedActivity removes the intent from the queue, so it is read once here and
        // reused below for the relaunch.
        val restart = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        first.pause().stop().destroy() // the restart's new task clears it
        // The splash is built from the restart intent, and the main activity from whatever that
        // splash starts next, repeating the first run's startup path.
        val main = Robolectric.buildActivity(MainActivity::class.java, StandIn.awaitNextActivity(Robolectric.buildActivity(SplashActivity::class.java, restart).setup().get())).setup().get()
        main.binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_more
        val host = main.supportFragmentManager.findFragmentById(R.id.bottomNavHomeHost) as NavHostFragment
        // The version info screen shows the environment's name as text, so PRE_PROD among its
        // texts shows which environment the relaunched app runs under.
        assertTrue("PRE_PROD" in openRow<AppVersionInfoFragment>(host, "App version info").shownTexts())
        // debugConfig is nullable. A null value fails this check just as a different AGL version
        // does.
        assertEquals(AglDebugVersion.TWO_POINT_ONE, sdk.debugConfig?.agl)
    }
}
