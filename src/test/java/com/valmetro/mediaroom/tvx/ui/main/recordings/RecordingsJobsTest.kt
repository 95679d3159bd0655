package com.valmetro.mediaroom.tvx.ui.main.recordings

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.valmetro.mediaroom.tvx.databinding.FragmentRecordingsBinding
import com.valmetro.mediaroom.tvx.databinding.HolderScheduledRecordingsCellBinding
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.SplashActivity
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingUiItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingsUiState
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.BrowseRecordingsViewModel
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingsPosition
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortFilterBottomSheetFrag
import com.valvovio.R
import com.valvovio.start.StandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The recordings lists, the delete dialog and scheduling, against the back-end stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class RecordingsJobsTest {
    private val server = StandIn.start()
    /**
     * A getter, so each use resolves the repository from Koin afresh instead of holding one taken
     * when the test object was built.
     */
    private val repository get() = GlobalContext.get().get<RecordingsRepository>()

    /**
     * Resolves the view model from Koin with the list type as its parameter; RECORDED and
     * SCHEDULED select which list it shows.
     */
    private fun list(type: RecordingsPosition): BrowseRecordingsViewModel =
        GlobalContext.get().get<BrowseRecordingsViewModel> { parametersOf(type) }

    private fun rows(viewModel: BrowseRecordingsViewModel): List<RecordingUiItem> {
        StandIn.waitFor(30) { viewModel.uiState.value !is RecordingsUiState.Loading }
        // A safe cast: an Error or any other non-Success state yields an empty list rather than a
        // cast failure.
        return (viewModel.uiState.value as? RecordingsUiState.Success)?.recordingsUiItems.orEmpty()
    }

    private fun titles(viewModel: BrowseRecordingsViewModel) =
        rows(viewModel).filterIsInstance<RecordingUiItem.RecordingItem>().map { it.recording.title }

    @Before
    fun loadAppData() {
        // Building the splash activity and waiting for the activity it starts runs the app's
        // startup before the preload.
        StandIn.awaitNextActivity(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        runBlocking(Dispatchers.IO) { repository.preloadRecordingList(true) }
    }

    @After
    fun restoreStandInLists() {
        server.state.remove("recordings")
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun recordedTabShowsTheStandInsRecordingsUnderTheirHeader() {
        val host = StandIn.openTab(R.id.bottom_nav_recordings)
        StandIn.waitFor(30) { host.childFragmentManager.primaryNavigationFragment is RecordingsMainFragment }
        val main = host.childFragmentManager.primaryNavigationFragment as RecordingsMainFragment
        // A lambda that reads the page binding anew on each call, so every check works on the view
        // that is current at that moment.
        val page = { DataBindingUtil.getBinding<FragmentRecordingsBinding>(main.childFragmentManager.findFragmentByTag("f0")!!.requireView())!! }
        // The pager fills a phone's screen, so the header and the three recordings all have rows.
        StandIn.waitFor(30) { page().recyclerView.findViewHolderForAdapterPosition(3) != null }
        // Position 0 is the header and positions 1 to 3 are the three recordings.
        val rows = (0..3).map { page().recyclerView.findViewHolderForAdapterPosition(it)!!.itemView }

        assertEquals("All recordings (3)", rows[0].findViewById<TextView>(R.id.titleText)!!.text)
        // The title view ends in " ›", which is stripped before comparing.
        assertEquals(listOf("Evening News", "Zoo Tales", "Alpine Journey"), rows.drop(1).map { DataBindingUtil.getBinding<HolderScheduledRecordingsCellBinding>(it)!!.title.text.toString().removeSuffix(" ›") })
        // The page's own title stays hidden while the header row carries the "All recordings (3)"
        // count.
        assertFalse(page().title.isShown)
        rows[0].findViewById<View>(R.id.filterBtn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.childFragmentManager.fragments.any { it is SortFilterBottomSheetFrag })
    }

    @Test
    fun deleteDialogDeletesAtTheStandInAndTheListEmpties() {
        val recorded = list(RecordingsPosition.RECORDED)
        StandIn.waitFor(30) { titles(recorded).isNotEmpty() }
        // Index 1 is the first recording after the header, the row whose title the last wait
        // expects to vanish.
        val recording = (rows(recorded)[1] as RecordingUiItem.RecordingItem).recording
        // A bare FragmentActivity hosts the dialog, so the dialog is the only fragment in its
        // manager and first() finds it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        RecordingDeleteDialog().apply { arguments = bundleOf("keyRecordingItem" to recording) }
            .show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        var deleted: Boolean? = null
        // The listener is registered before the click that produces the result; with the activity
        // as its lifecycle owner it is delivered while the activity is started.
        activity.supportFragmentManager.setFragmentResultListener("deleteRequest", activity) { _, result ->
            deleted = result.getBoolean("deleteResult")
        }

        val dialog = activity.supportFragmentManager.fragments.first() as RecordingDeleteDialog
        dialog.requireView().findViewById<android.view.View>(R.id.deleteRecordingBtn)!!.performClick()
        StandIn.waitFor(30) { deleted != null }

        assertEquals(true, deleted)
        assertTrue(server.received.any { it.startsWith("DELETE /avs/mediaroom/recording") })
        // Each call to titles reads the recorded view model's state again, so this waits until the
        // deleted title is gone from the list.
        StandIn.waitFor(30) { "Evening News" !in titles(recorded) }
    }

    @Test
    fun aScheduledProgramReachesTheStandInAndTheScheduledList() {
        // ignoreUnknownKeys lets the JSON carry only the fields scheduling reads: title, duration,
        // start time and the program and channel ids.
        val program = Json { ignoreUnknownKeys = true }.decodeFromString<Container>(
            """{"metadata":{"title":"Late Show","duration":3600,"airingStartTime":1900000000000,
               "extendedMetadata":{"epg":{"mediaroom":{"programId":"5002","channelId":"101"}}}}}"""
        )
        // scheduleRecording suspends, so it runs in runBlocking on the IO dispatcher and returns
        // the created recording.
        val scheduled = runBlocking(Dispatchers.IO) { repository.scheduleRecording(program, false, null) }

        assertEquals("Late Show", scheduled.title)
        assertTrue(server.received.any { it.startsWith("POST /avs/mediaroom/recording") })
        // Expects "Late Show" to be the only scheduled title, read from a view model resolved for
        // the SCHEDULED list.
        StandIn.waitFor(30) { titles(list(RecordingsPosition.SCHEDULED)) == listOf("Late Show") }
    }
}
