package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.SplashActivity
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecEditVmEvent
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingsEditViewModel
import com.valvovio.start.StandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T16: a recording's settings edited through the edit sheet's view model reach the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class RecordingsEditTest {
    private val server = StandIn.start()

    @After
    fun restoreStandInLists() {
        server.state.remove("recordings")
    }

    @Test
    fun keepUntilChangedIsSentAndTheRecordingUpdated() {
        StandIn.awaitNextActivity(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        val repository = GlobalContext.get().get<RecordingsRepository>()
        runBlocking(Dispatchers.IO) { repository.preloadRecordingList(true) }
        val recording = repository.recordings.value.first()
        val edit = GlobalContext.get().get<RecordingsEditViewModel> { parametersOf(recording) }
        StandIn.waitFor(30) { edit.adapter.value != null }

        val events = mutableListOf<RecEditVmEvent>()
        edit.viewModelScope.launch { edit.vmEvents.collect { events += it } }
        edit.isAutoDeletionEnabled = !recording.isAutoDeletionEnabled
        edit.updateMrRecording()
        StandIn.waitFor(30) { events.isNotEmpty() }

        assertTrue(events.toString(), events.first() is RecEditVmEvent.RecordingUpdated)
        assertEquals(!recording.isAutoDeletionEnabled, edit.updatedRecording.isAutoDeletionEnabled)
        assertTrue(server.received.any { it.startsWith("PUT /avs/mediaroom/recording") })
    }
}
