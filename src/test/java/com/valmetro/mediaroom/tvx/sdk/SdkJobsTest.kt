/*
 * Exercises the SDK's start-up jobs against the StandIn server using only the SDK's own Koin
 * modules. Koin and sdk.setup run once per process in @Before, guarded by started, and every later
 * test reuses that SDK and its cache. @Before also clears the server's sdk.down and sdk.panic
 * flags, so one test's setting does not reach the next. The run helper executes a suspend call on
 * Dispatchers.IO and blocks until it completes, returning its result to the test thread.
 */
package com.valmetro.mediaroom.tvx.sdk

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.valmetro.mediaroom.tvx.dpinjection.helperModule
import com.valmetro.mediaroom.tvx.sdk.data.entity.DeviceInfo
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.configjson.ConfigJson
import com.valmetro.mediaroom.tvx.sdk.di.coroutinesModule
import com.valmetro.mediaroom.tvx.sdk.di.sdkModule
import com.valmetro.mediaroom.tvx.sdk.di.stringsModule
import com.valmetro.mediaroom.tvx.sdk.domain.AppStateProvider
import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.ConfigJsonUseCases
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.ConfigJsonUseCasesImpl
import com.valvovio.start.StandIn
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner

/** The SDK's start jobs against the back-end stand-in, through the SDK's own Koin wiring. */
@RunWith(RobolectricTestRunner::class)
class SdkJobsTest {
    companion object {
        private val server = StandIn.start()
        /**
         * Kept in the companion because JUnit builds a new test instance per method, so an
         * instance field would start out false each time.
         */
        private var started = false
    }

    @Before
    fun startSdk() {
        // sdk is one instance per process and injects once, so Koin and setup happen once.
        if (!started) {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            val modules = listOf(sdkModule, coroutinesModule, stringsModule, helperModule)
            // An existing Koin context only gets the modules loaded, since starting a second one
            // would throw.
            if (GlobalContext.getOrNull() == null) startKoin { androidContext(app); modules(modules) }
            else loadKoinModules(modules)
            sdk.setup(app, AppBuildConfig(DeviceInfo("test-device", "ANDROID"), "com.valvovio", "valmetro", "debug",
                server.base() + "/config.json", "stand-in", "tvx", "home", "ondemand", "epg", "search", "settings",
                "all", "details", "play", "now", true, false, 1, "1.0", false, false, "", "", "", "", "", "", ""), null)
            (sdk as DefaultLifecycleObserver).onResume(ProcessLifecycleOwner.get())
            StandIn.waitFor(10) { sdk.dataInitialized.value }
            started = true
        }
        // Removing both flags before each test means a test that sets one need not clear it.
        server.state.remove("sdk.down")
        server.state.remove("sdk.panic")
    }

    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    private fun <T> run(block: suspend () -> T): T {
        val call = GlobalScope.async(Dispatchers.IO) { block() }
        StandIn.waitFor(30) { call.isCompleted }
        // getCompleted returns the block's value or rethrows its exception, so a failing call
        // fails the test here.
        return call.getCompleted()
    }

    @Test
    fun configLoadsThenFallsBackToItsCacheWhenTheServerIsDown() {
        assertEquals(server.base() + "/avs/user/sessions", sdk.cache.configJson.value.api.avs.userSessionsUrl())

        server.state["sdk.down"] = true
        // Emptying the in-memory config means the later URL check passes only if getConfigJson
        // restores it while the server is down.
        sdk.cache.configJson.value = ConfigJson()
        val fetched = run { (GlobalContext.get().get<ConfigJsonUseCases>() as ConfigJsonUseCasesImpl).getConfigJson() }

        assertEquals("", fetched.second)
        assertEquals(server.base() + "/avs/user/sessions", sdk.cache.configJson.value.api.avs.userSessionsUrl())
    }

    @Test
    fun panicAnswerPutsTheAppInPanicThenAfterPanic() {
        val appState = GlobalContext.get().get<AppStateProvider>().appState
        server.state["sdk.panic"] = true
        sdk.forPanicMode.checkPanicMode()
        StandIn.waitFor(10) { appState.value == AppState.Panic }

        // With the flag cleared, the expected state is AfterPanic, reached from the Panic set just
        // above.
        server.state["sdk.panic"] = false
        sdk.forPanicMode.checkPanicMode()
        StandIn.waitFor(10) { appState.value == AppState.AfterPanic }
    }

    @Test
    fun stringsFollowTheUserLanguage() {
        assertEquals("Yesterday", sdk.forStrings.yesterday.get())
        sdk.cache.updateUser(language = Language.French)
        assertEquals("Yesterday (fr)", sdk.forStrings.yesterday.get())
        // Set back to English because the SDK and its cache are shared by every test in this
        // class.
        sdk.cache.updateUser(language = Language.English)
    }

    @Test
    fun loginChecksTheCredentialsAndLogoutReturnsToGuest() {
        val device = DeviceInfo("test-device", "ANDROID")
        // The StandIn server refuses this password: the result is KO with its error text, and the
        // cached user stays a guest.
        val refused = run { sdk.forUser.login("viewer", "wrong", device) }
        assertEquals("KO", refused.response.resultCode)
        assertEquals("Message unexpected login fail", refused.response.errorDescription)
        assertTrue(sdk.cache.user.value.isGuest())

        val accepted = run { sdk.forUser.login("viewer", "secret", device) }
        assertEquals("OK", accepted.response.resultCode)
        assertTrue(sdk.cache.user.value.isLoggedIn())
        assertEquals("viewer", sdk.cache.user.value.profile.profileData.username)

        run { sdk.forUser.logout() }
        assertTrue(sdk.cache.user.value.isGuest())
        // Logout is checked on both sides: the cache is back to guest, and the server has recorded
        // the session DELETE.
        assertTrue(server.received.contains("DELETE /avs/user/sessions"))
    }

    @Test
    fun sessionCheckTurnsAnInvalidCookieIntoGuest() {
        // Stale token and cookie headers alone make the cached user count as logged in, with no
        // request sent.
        sdk.cache.updateUser(responseHeaders = mapOf(
            "avs-refresh-token" to listOf("stale"),
            "set-cookie" to listOf("sessionId=stale;", "valmetro_access_cookie=stale;", "valmetro_refresh_cookie=stale;")))
        assertTrue(sdk.cache.user.value.isLoggedIn())

        run { sdk.forUser.onAppForeground() }
        // The switch to guest may land after onAppForeground returns, hence the extra wait.
        StandIn.waitFor(20) { sdk.cache.user.value.isGuest() }
    }
}
