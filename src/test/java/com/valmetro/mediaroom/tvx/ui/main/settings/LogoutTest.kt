/*
 * Runs the logout flow under Robolectric. A viewer signs in on the home tab, the bottom bar
 * switches to the more tab, and the settings list's Logout button row is fired through its action
 * rather than through a view tap. The test then checks that the next started activity is the
 * splash screen and that the cached user is now a guest.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.SplashActivity
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The settings' logout row signs the viewer out at the stand-in and starts the app over as a guest. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class LogoutTest {
    @Test
    fun logoutReturnsToGuest() {
        val navHost = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        val main = navHost.requireActivity() as MainActivity
        // Selecting the more tab makes the settings screen the nav host's primary fragment, which
        // settingsOf waits for.
        main.binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_more

        // single throws if there is no Logout row or more than one, so the test fails here on
        // either case.
        settingsOf(navHost).viewModel.settingsList.value!!.filterIsInstance<ValmetroListViewItem.RowAsButton>()
            .single { it.title == "Logout" }.action()

        assertEquals(SplashActivity::class.java.name, StandIn.awaitNextActivity(main).component!!.className)
        assertTrue(sdk.cache.user.value.isGuest())
    }
}
