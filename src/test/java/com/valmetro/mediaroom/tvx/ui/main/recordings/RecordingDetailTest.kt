/*
 * Tests the recordings tab's single-recording details against the StandIn server. row finds a list
 * position by recording title or button title, scrolls to it and returns its view. recordedList
 * shows one pager page and returns that page's list. openDetailAndPress preloads the repository,
 * opens the titled recording's details and presses the named button. Each test then confirms the
 * dialog that appears and checks the navigation destination, the server's request log and the list
 * contents.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingUiItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.cancel.RecordingCancelDialog
import com.valvovio.R
import com.valvovio.start.StandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** From the recordings tab a recording opens its details; delete and cancel go through their dialogs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class RecordingDetailTest {
    private val server = StandIn.start()

    /**
     * Drops the recordings entry written by the cancel test, so later tests load the server's own
     * lists.
     */
    @After
    fun restoreStandInLists() {
        server.state.remove("recordings")
    }

    /** The row of the list (or the button) whose item has the title, scrolled to and laid out. */
    private fun row(list: () -> RecyclerView, title: String): View? {
        // The list comes from a lambda, so every call fetches the RecyclerView that is showing
        // now.
        val rv = list()
        // Matches either a recording's title or a SecondaryCTA's title, so the same helper finds
        // list rows and details buttons.
        val position = ((rv.adapter as ListAdapter<*, *>).currentList).indexOfFirst {
            (it as? RecordingUiItem.RecordingItem)?.recording?.title == title || (it as? ValmetroListViewItem.SecondaryCTA)?.title == title
        }
        // Returns null when nothing matches, so waitFor can poll until the item appears.
        if (position < 0) return null
        // Scrolling and then idling binds a holder at the position; the result can still be null
        // until one exists.
        rv.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return rv.findViewHolderForAdapterPosition(position)?.itemView
    }

    /**
     * Sets the pager to page and returns the list of the fragment tagged "f$page",
     * FragmentStateAdapter's tag for that position.
     */
    private fun recordedList(host: NavHostFragment, page: Int = 0): RecyclerView {
        val main = host.childFragmentManager.primaryNavigationFragment as RecordingsMainFragment
        main.requireView().findViewById<ViewPager2>(R.id.pager)!!.currentItem = page
        shadowOf(Looper.getMainLooper()).idle()
        return main.childFragmentManager.findFragmentByTag("f$page")!!.requireView().findViewById(R.id.recyclerView)!!
    }

    /** Taps the titled row of the recorded list and then the named button of the details it opens. */
    private fun openDetailAndPress(host: NavHostFragment, title: String, button: String, page: Int = 0) {
        // The guest of the stand-in has no PVR package, so the main screen loads no list: load it as it does for one.
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<RecordingsRepository>().preloadRecordingList(true) }
        // Polls until the titled row exists, fetching the list again on each try.
        StandIn.waitFor(30) { row({ recordedList(host, page) }, title) != null }
        row({ recordedList(host, page) }, title)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tap must have navigated to the recording details destination.
        assertEquals(R.id.recordingDetailFragment, host.navController.currentDestination?.id)
        val detail = host.childFragmentManager.primaryNavigationFragment as RecordingDetailFragment
        // The details' "keyRecordingItem" argument must be a SingleRecording with the tapped
        // title; the cast fails otherwise.
        assertEquals(title, (detail.requireArguments().getSerializable("keyRecordingItem") as SingleRecording).title)
        val buttons = { detail.requireView().findViewById<RecyclerView>(R.id.recyclerView)!! }
        // The details' buttons load asynchronously, so the button's row is awaited before the tap.
        StandIn.waitFor(30) { row(buttons, button) != null }
        row(buttons, button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRecordedRecordingIsDeletedFromItsDetails() {
        val host = StandIn.openTab(R.id.bottom_nav_recordings)
        // Uses the app's own delete string, so it matches the button title whatever the language.
        openDetailAndPress(host, "Evening News", sdk.forStrings.delete.get())

        // single requires exactly one delete dialog to be showing.
        val dialog = host.childFragmentManager.fragments.filterIsInstance<RecordingDeleteDialog>().single()
        dialog.requireView().findViewById<View>(R.id.deleteRecordingBtn)!!.performClick()
        // Confirming must bring navigation back to the recordings tab.
        StandIn.waitFor(30) { host.navController.currentDestination?.id == R.id.bottom_nav_recordings }

        // The delete must reach the server as a mediaroom recording DELETE.
        assertTrue(server.received.any { it.startsWith("DELETE /avs/mediaroom/recording") })
        // Polls until the recorded list no longer holds "Evening News".
        StandIn.waitFor(30) { row({ recordedList(host) }, "Evening News") == null }
    }

    @Test
    fun aRecordingInProgressIsCancelledFromItsDetails() {
        val lists = JSONObject(server.data("recordings.json"))
        // One minute in the past, so the recording has already started and its status "Recording"
        // fits.
        val now = System.currentTimeMillis() - 60_000
        // Appends a definition holding one in-progress recording to the mediaroom array of a copy
        // of the server's recordings data.
        lists.getJSONArray("mediaroom").put(JSONObject().put("recordingDefinitionId", "def-2").put("channelId", "101")
            .put("title", "Night Film").put("utcStartTime", now).put("recordingType", "event")
            .put("recordingDefinitionStatus", "Active").put("recordings", JSONArray().put(JSONObject()
                .put("recordGUID", "rec-2").put("title", "Night Film").put("programId", 5003)
                .put("programStartTime", now).put("channelId", 101).put("duration", 3600).put("status", "Recording"))))
        // Stored before the tab opens, so the preload loads this list.
        server.state["recordings"] = lists
        val host = StandIn.openTab(R.id.bottom_nav_recordings)
        // Page 1 is the page where the in-progress recording is listed.
        openDetailAndPress(host, "Night Film", sdk.forStrings.cancel_recording.get(), page = 1)

        val dialog = host.childFragmentManager.fragments.filterIsInstance<RecordingCancelDialog>().single()
        dialog.requireView().findViewById<View>(R.id.deleteRecordingBtn)!!.performClick()
        // Confirming the cancel must return navigation to the recordings tab.
        StandIn.waitFor(30) { host.navController.currentDestination?.id == R.id.bottom_nav_recordings }

        // The cancel must reach the server as a mediaroom recording DELETE.
        assertTrue(server.received.any { it.startsWith("DELETE /avs/mediaroom/recording") })
        // The scheduled list shows it no longer as recording.
        StandIn.waitFor(30) {
            (recordedList(host, 1).adapter as ListAdapter<*, *>).currentList
                .none { (it as? RecordingUiItem.RecordingItem)?.recording?.let { r -> r.title == "Night Film" && r.status != "Cancelled" } == true }
        }
    }
}
