/*
 * Drives a new account's first start: the StandIn server is flagged for an unnamed profile, the
 * splash hands off to MainActivity after a login, and the home nav host shows
 * DefaultProfileFragment. The test checks that the app named the profile with a PUT to
 * /avs/user/profile. It then navigates to the profile list and checks that the list is editable
 * and that its single selectable profile has a non-blank name.
 */
package com.valmetro.mediaroom.tvx.profile.ui

import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.valmetro.mediaroom.tvx.profile.ui.display.ProfileDisplayFragment
import com.valmetro.mediaroom.tvx.profile.ui.intro.DefaultProfileFragment
import com.valmetro.mediaroom.tvx.profile.ui.model.ProfileUiItems
import com.valmetro.mediaroom.tvx.sdk.data.entity.DeviceInfo
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.SplashActivity
import com.valvovio.R
import com.valvovio.start.StandIn
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The first home of a new account (one profile, no name) names it and shows the intro, which leads to the profile list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class ProfileIntroTest {
    @Test
    fun theIntroOfANewAccountLeadsToTheProfileList() {
        val server = StandIn.start()
        // The flag is set before the splash starts, so the first profile data the app reads
        // already has it.
        server.state["profile.unnamed"] = true
        // MainActivity is built from the intent the splash starts next, so it gets the splash's
        // extras.
        val next = StandIn.awaitNextActivity(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        @OptIn(DelicateCoroutinesApi::class)
        val login = GlobalScope.launch(Dispatchers.IO) { sdk.forUser.login("viewer", "secret", DeviceInfo("test-device", "ANDROID")) }
        // The test waits for the login to finish before MainActivity starts.
        StandIn.waitFor(30) { login.isCompleted }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.bottomNavHomeHost) as NavHostFragment

        StandIn.waitFor(30) { host.childFragmentManager.fragments.any { it is DefaultProfileFragment } }
        // The received log must contain this exact request line.
        assertTrue(server.received.contains("PUT /avs/user/profile"))
        host.childFragmentManager.fragments.filterIsInstance<DefaultProfileFragment>().single().findNavController().navigate(R.id.to_select_profile)
        StandIn.waitFor(30) { host.childFragmentManager.primaryNavigationFragment is ProfileDisplayFragment }
        val profiles = (host.childFragmentManager.primaryNavigationFragment as ProfileDisplayFragment).profilesViewModel
        // Profiles are read only after loading ends; before that the list may be empty.
        StandIn.waitFor(30) { !profiles.uiState.value.loading }
        assertTrue(profiles.editable)
        val named = profiles.uiState.value.profiles.filterIsInstance<ProfileUiItems.SelectableProfile>().single().account
        assertFalse(named.profileName.isBlank())
    }
}
