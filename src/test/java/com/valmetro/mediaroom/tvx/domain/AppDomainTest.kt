/*
 * Builds a Koin graph from the SDK, recordings, profile and app domain modules, then configures
 * the sdk against the StandIn server's config.json and resumes it so that its data initialises.
 * With a user signed in, the test runs the panic reload and checks the profile list it leaves in
 * the repository. It then checks that an action given to CoreUseCase comes out of
 * NavigationUseCase's action flow. The run helper drives each suspend call from this blocking
 * test.
 */
package com.valmetro.mediaroom.tvx.domain

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.valmetro.mediaroom.tvx.core.CoreUseCase
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.di.coreRepositoryModule
import com.valmetro.mediaroom.tvx.core.domain.LookbackUseCase
import com.valmetro.mediaroom.tvx.core.domain.ParentalPinUseCase
import com.valmetro.mediaroom.tvx.domain.usecase.NavigationUseCase
import com.valmetro.mediaroom.tvx.domain.usecase.PanicUserDataReloadUseCase
import com.valmetro.mediaroom.tvx.dpinjection.appDomainModule
import com.valmetro.mediaroom.tvx.dpinjection.helperModule
import com.valmetro.mediaroom.tvx.profile.data.di.userProfilesDataModule
import com.valmetro.mediaroom.tvx.profile.data.repository.UserProfileRepository
import com.valmetro.mediaroom.tvx.sdk.AppBuildConfig
import com.valmetro.mediaroom.tvx.sdk.data.entity.DeviceInfo
import com.valmetro.mediaroom.tvx.sdk.di.coroutinesModule
import com.valmetro.mediaroom.tvx.sdk.di.sdkModule
import com.valmetro.mediaroom.tvx.sdk.di.stringsModule
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.shared.recordings.dpInjection.dataSourceModule
import com.valmetro.mediaroom.tvx.shared.recordings.dpInjection.recordingsApiModule
import com.valmetro.mediaroom.tvx.shared.recordings.dpInjection.recordingsDomainModule
import com.valmetro.mediaroom.tvx.shared.recordings.dpInjection.recordingsRepositoryModule
import com.valmetro.mediaroom.tvx.ui.main.details.domain.DetailsRecordingUseCase
import com.valmetro.mediaroom.tvx.ui.main.details.domain.ShowtimeUseCase
import com.valvovio.start.StandIn
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner

/** The app domain module with the modules App starts: the main screen's use cases against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppDomainTest {
    companion object {
        /**
         * The server starts once for the class, so its base URL exists before sdk.setup reads it.
         */
        private val server = StandIn.start()
    }

    @OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
    private fun <T> run(block: suspend () -> T): T {
        val call = GlobalScope.async(Dispatchers.IO) { block() }
        StandIn.waitFor(30) { call.isCompleted }
        return call.getCompleted()
    }

    @Test
    fun panicReloadRefreshesTheSignedInUserAndActionsReachTheCollector() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // startKoin is called unguarded here, so the test expects no global Koin context to exist
        // yet; starting a second one would throw.
        val koin = startKoin {
            androidContext(app)
            modules(sdkModule, coroutinesModule, stringsModule, coreRepositoryModule, recordingsApiModule, dataSourceModule,
                recordingsRepositoryModule, recordingsDomainModule, userProfilesDataModule, helperModule, appDomainModule)
        }.koin
        // The config URL is built from the running server's base, so the sdk loads its
        // configuration from the StandIn server.
        sdk.setup(app, AppBuildConfig(DeviceInfo("test-device", "ANDROID"), "com.valvovio", "valmetro", "debug",
            server.base() + "/config.json", "stand-in", "tvx", "home", "ondemand", "epg", "search", "settings",
            "all", "details", "play", "now", true, false, 1, "1.0", false, false, "", "", "", "", "", "", ""), null)
        (sdk as DefaultLifecycleObserver).onResume(ProcessLifecycleOwner.get())
        StandIn.waitFor(30) { sdk.dataInitialized.value }
        // These four use cases are only resolved, which checks that their definitions can be built
        // from the loaded modules; the instances are dropped.
        koin.get<ParentalPinUseCase>(); koin.get<LookbackUseCase>(); koin.get<ShowtimeUseCase>(); koin.get<DetailsRecordingUseCase>()

        // The login comes first so that the reload runs for a signed-in user.
        run { sdk.forUser.login("viewer", "secret", DeviceInfo("test-device", "ANDROID")) }
        assertTrue(run { koin.get<PanicUserDataReloadUseCase>().reload() }.isSuccess)
        // After the reload the observable holds exactly Viewer then Kid, in that order.
        assertEquals(listOf("Viewer", "Kid"), koin.get<UserProfileRepository>().getAccountsObservable().value.map { it.profileName })

        koin.get<CoreUseCase>().onActionChange(CoreViewModelAction.OpenEpg(7))
        // first() suspends until the flow emits, so run waits for the action that was set on
        // CoreUseCase just before.
        assertEquals(CoreViewModelAction.OpenEpg(7), run { koin.get<NavigationUseCase>().action.first() })
    }
}
