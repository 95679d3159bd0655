/*
 * Loads the set-top box recordings list through the app's recordings Koin modules. Koin and the
 * SDK are started only if no earlier test in the process did so; otherwise only the recordings
 * modules are added to the running context. The test then preloads the list on Dispatchers.IO,
 * waits for the job, and checks the titles in the repository's recordings state and the request
 * the StandIn server logged.
 */
package com.valmetro.mediaroom.tvx.shared.recordings

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import com.valmetro.mediaroom.tvx.dpinjection.helperModule
import com.valmetro.mediaroom.tvx.sdk.AppBuildConfig
import com.valmetro.mediaroom.tvx.sdk.data.entity.DeviceInfo
import com.valmetro.mediaroom.tvx.sdk.di.coroutinesModule
import com.valmetro.mediaroom.tvx.sdk.di.sdkModule
import com.valmetro.mediaroom.tvx.sdk.di.stringsModule
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.shared.recordings.dpInjection.dataSourceModule
import com.valmetro.mediaroom.tvx.shared.recordings.dpInjection.recordingsApiModule
import com.valmetro.mediaroom.tvx.shared.recordings.dpInjection.recordingsDomainModule
import com.valmetro.mediaroom.tvx.shared.recordings.dpInjection.recordingsRepositoryModule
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
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner

/** The recordings list through the app's recordings modules, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
class RecordingsRepositoryTest {
    private val server = StandIn.start()

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun setTopBoxRecordingsAreLoadedIntoTheRepository() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val recordingModules = listOf(recordingsApiModule, dataSourceModule, recordingsRepositoryModule, recordingsDomainModule)
        // With no Koin yet, the SDK's four modules start together with the recordings ones; with a
        // running context only the recordings modules are loaded, on the assumption that the SDK
        // modules are already there.
        if (GlobalContext.getOrNull() == null) startKoin {
            androidContext(app); modules(listOf(sdkModule, coroutinesModule, stringsModule, helperModule) + recordingModules)
        } else loadKoinModules(recordingModules)
        // dataInitialized being true means an earlier test already set up the SDK, so setup and
        // resume are skipped.
        if (!sdk.dataInitialized.value) {
            sdk.setup(app, AppBuildConfig(DeviceInfo("test-device", "ANDROID"), "com.valvovio", "valmetro", "debug",
                server.base() + "/config.json", "stand-in", "tvx", "home", "ondemand", "epg", "search", "settings",
                "all", "details", "play", "now", true, false, 1, "1.0", false, false, "", "", "", "", "", "", ""), null)
            (sdk as DefaultLifecycleObserver).onResume(ProcessLifecycleOwner.get())
            StandIn.waitFor(30) { sdk.dataInitialized.value }
        }

        val repository = GlobalContext.get().get<RecordingsRepository>()
        val load = GlobalScope.launch(Dispatchers.IO) { repository.preloadRecordingList(true) }
        // isCompleted is true on failure too, so a failed preload surfaces only as a wrong list
        // below.
        StandIn.waitFor(30) { load.isCompleted }

        // Compared as a list, so the titles must arrive in exactly this order.
        assertEquals(listOf("Evening News", "Zoo Tales", "Alpine Journey"), repository.recordings.value.map { it.title })
        // startsWith leaves room for further query parameters after sortOrder=asc.
        assertTrue(server.received.any { it.startsWith("GET /avs/mediaroom/recording?sortOrder=asc") })
    }
}
