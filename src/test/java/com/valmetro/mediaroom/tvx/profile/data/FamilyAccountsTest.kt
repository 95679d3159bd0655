/*
 * Checks that the profile repository's fetchAccounts fails with no signed-in user and, after
 * login, returns the StandIn family with the master account first and publishes the same list
 * through getAccountsObservable. Setup tolerates a Koin context and an sdk left by another test in
 * the same process. It loads the modules into an existing context and configures the sdk only
 * while its data is not yet initialised. The test logs out at its end.
 */
package com.valmetro.mediaroom.tvx.profile.data

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.valmetro.mediaroom.tvx.dpinjection.helperModule
import com.valmetro.mediaroom.tvx.profile.data.di.userProfilesDataModule
import com.valmetro.mediaroom.tvx.profile.data.model.isMaster
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.sdk.AppBuildConfig
import com.valmetro.mediaroom.tvx.sdk.data.entity.DeviceInfo
import com.valmetro.mediaroom.tvx.sdk.di.coroutinesModule
import com.valmetro.mediaroom.tvx.sdk.di.sdkModule
import com.valmetro.mediaroom.tvx.sdk.di.stringsModule
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valvovio.start.StandIn
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner

/** The family accounts the splash counts, through the profile data module against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FamilyAccountsTest {
    companion object {
        private val server = StandIn.start()
    }

    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    private fun <T> run(block: suspend () -> T): T {
        val call = GlobalScope.async(Dispatchers.IO) { block() }
        StandIn.waitFor(30) { call.isCompleted }
        return call.getCompleted()
    }

    @Test
    fun onlyASignedInUserGetsItsFamilyAccounts() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val modules = listOf(sdkModule, coroutinesModule, stringsModule, helperModule, userProfilesDataModule)
        // With no global context Koin is started; otherwise the modules are loaded into the
        // existing one, since starting a second context would throw.
        if (GlobalContext.getOrNull() == null) startKoin { androidContext(app); modules(modules) } else loadKoinModules(modules)
        // The sdk is set up and resumed only once per process; on later runs dataInitialized is
        // already true and this block is skipped.
        if (!sdk.dataInitialized.value) {
            sdk.setup(app, AppBuildConfig(DeviceInfo("test-device", "ANDROID"), "com.valvovio", "valmetro", "debug",
                server.base() + "/config.json", "stand-in", "tvx", "home", "ondemand", "epg", "search", "settings",
                "all", "details", "play", "now", true, false, 1, "1.0", false, false, "", "", "", "", "", "", ""), null)
            (sdk as DefaultLifecycleObserver).onResume(ProcessLifecycleOwner.get())
            StandIn.waitFor(30) { sdk.dataInitialized.value }
        }
        val repository = GlobalContext.get().get<UserProfileRepository>()

        // Without a login the fetch must give a failed Result rather than an empty list.
        assertTrue(run { repository.fetchAccounts() }.isFailure)

        run { sdk.forUser.login("viewer", "secret", DeviceInfo("test-device", "ANDROID")) }
        val accounts = run { repository.fetchAccounts() }.getOrThrow()
        assertEquals(listOf("Viewer", "Kid"), accounts.map { it.profileName })
        // The first account returned is the master account.
        assertTrue(accounts.first().isMaster())
        // Fetching also stores the list in the observable, which must equal the returned list.
        assertEquals(accounts, repository.getAccountsObservable().value)
        // Logging out leaves the sdk signed out for a later test that reuses it in this process.
        run { sdk.forUser.logout() }
    }
}
