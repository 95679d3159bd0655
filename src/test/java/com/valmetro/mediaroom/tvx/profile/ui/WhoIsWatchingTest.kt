/*
 * Boots the profile screen end to end: Koin gets the SDK and profile modules, the SDK loads its
 * config from the StandIn server and logs in, and the main navigation graph is then shown in Host,
 * starting at who's watching. The test reads the ProfileDisplayFragment's view model, checks the
 * listed profiles, switches to the last one and waits for Host's callback. Each step waits for the
 * one before through StandIn.waitFor, since config loading, login and the switch all finish off
 * the test thread.
 */
package com.valmetro.mediaroom.tvx.profile.ui

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import com.valmetro.mediaroom.tvx.dpinjection.helperModule
import com.valmetro.mediaroom.tvx.profile.data.di.userProfilesDataModule
import com.valmetro.mediaroom.tvx.profile.ui.di.userProfileUiModule
import com.valmetro.mediaroom.tvx.profile.ui.display.ProfileDisplayFragment
import com.valmetro.mediaroom.tvx.profile.ui.model.ProfileUiItems
import com.valmetro.mediaroom.tvx.sdk.AppBuildConfig
import com.valmetro.mediaroom.tvx.sdk.data.entity.DeviceInfo
import com.valmetro.mediaroom.tvx.sdk.di.coroutinesModule
import com.valmetro.mediaroom.tvx.sdk.di.sdkModule
import com.valmetro.mediaroom.tvx.sdk.di.stringsModule
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valvovio.R
import com.valvovio.start.StandIn
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Who's watching through the main graph: the family from the stand-in, and a sub-account chosen. */
@RunWith(RobolectricTestRunner::class)
class WhoIsWatchingTest {
    companion object {
        private val server = StandIn.start()
    }

    /**
     * The test waits on changed after switchProfile, so a finished switch has to reach this
     * activity through SubAccountActionHandler; changed is never reset.
     */
    class Host : FragmentActivity(), SubAccountActionHandler {
        var changed = false
        override fun onSubAccountChanged() { changed = true }
    }

    @Test
    fun showsTheFamilyAndSwitchesToTheChosenProfile() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // startKoin is called unguarded here, so this test expects no Koin context to exist yet in
        // its process.
        startKoin {
            androidContext(host.application)
            modules(sdkModule, coroutinesModule, stringsModule, helperModule, userProfilesDataModule, userProfileUiModule)
        }
        sdk.setup(host.application, AppBuildConfig(DeviceInfo("test-device", "ANDROID"), "com.valvovio", "valmetro", "debug",
            server.base() + "/config.json", "stand-in", "tvx", "home", "ondemand", "epg", "search", "settings",
            "all", "details", "play", "now", true, false, 1, "1.0", false, false, "", "", "", "", "", "", ""), null)
        (sdk as DefaultLifecycleObserver).onResume(ProcessLifecycleOwner.get())
        // Login waits for dataInitialized, since the API URLs come from the config the SDK loads
        // (compare SdkJobsTest's userSessionsUrl check).
        StandIn.waitFor(30) { sdk.dataInitialized.value }
        @OptIn(DelicateCoroutinesApi::class)
        val login = GlobalScope.launch(Dispatchers.IO) { sdk.forUser.login("viewer", "secret", DeviceInfo("test-device", "ANDROID")) }
        // isCompleted is also true if login threw, so a failed login shows up only in the later
        // assertions.
        StandIn.waitFor(30) { login.isCompleted }

        // The main graph, started at who's watching (its home start needs the whole app's Koin).
        val navHost = NavHostFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).commitNow()
        // The start destination is changed before the graph is assigned, because assigning a graph
        // navigates straight to its start.
        navHost.navController.graph = navHost.navController.navInflater.inflate(R.xml.main_navigation)
            .apply { setStartDestination(R.id.whoIsWatchingFragment) }
        // Idling the main looper runs the navigation, so the destination fragment exists as
        // primaryNavigationFragment.
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = navHost.childFragmentManager.primaryNavigationFragment as ProfileDisplayFragment
        val viewModel = fragment.profilesViewModel
        StandIn.waitFor(30) { !viewModel.uiState.value.loading }
        // Every item must be a SelectableProfile; any other kind throws ClassCastException here.
        val profiles = viewModel.uiState.value.profiles.map { (it as ProfileUiItems.SelectableProfile).account }
        assertEquals(listOf("Viewer", "Kid"), profiles.map { it.profileName })

        // last() is Kid, by the order asserted above.
        viewModel.switchProfile(profiles.last())
        StandIn.waitFor(30) { host.changed }
        assertTrue(server.received.contains("POST /avs/user/SUBACCOUNT/LOGIN"))
        assertEquals("Kid", sdk.cache.user.value.profile.profileData.profileName)
    }
}
