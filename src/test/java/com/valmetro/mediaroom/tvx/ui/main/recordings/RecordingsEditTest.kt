package com.valmetro.mediaroom.tvx.ui.main.recordings

import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valmetro.mediaroom.tvx.databinding.FragmentEditRecordingsBinding
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valvovio.R
import com.valvovio.start.StandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A scheduled recording's keep-until, changed in the edit sheet opened from its details, reaches the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class RecordingsEditTest {
    /**
     * The shared server whose state map can replace a data file's contents and whose received list
     * holds the request lines it was sent.
     */
    private val server = StandIn.start()

    @After
    fun restoreStandInLists() {
        // Removes the recordings entry this test put in server.state, so the extended list does
        // not stay in that map after the test.
        server.state.remove("recordings")
    }

    @Test
    fun keepUntilChosenInTheEditSheetIsSavedAtTheStandIn() {
        val lists = JSONObject(server.data("recordings.json"))
        // 86_400_000 ms is one day, so the recording starts a day from now and can still be a
        // scheduled one.
        val start = System.currentTimeMillis() + 86_400_000L
        val recording = JSONObject().put("recordGUID", "rec-late").put("title", "Late Show").put("programId", 5002)
            .put("programStartTime", start).put("channelId", 101).put("duration", 3600).put("status", "Scheduled")
        // The definition shares the recording's title, channel 101 and start time, and carries the
        // recording in its recordings array.
        lists.getJSONArray("mediaroom").put(JSONObject().put("recordingDefinitionId", "def-late").put("channelId", "101")
            .put("title", "Late Show").put("utcStartTime", start).put("recordingType", "event")
            .put("recordingDefinitionStatus", "Active").put("recordings", JSONArray().put(recording)))
        server.state["recordings"] = lists
        val host = StandIn.openTab(R.id.bottom_nav_recordings)
        // The guest of the stand-in has no PVR package, so the main screen loads no list: load it as it does for one.
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<RecordingsRepository>().preloadRecordingList(true) }
        shadowOf(Looper.getMainLooper()).idle()
        val main = host.childFragmentManager.primaryNavigationFragment as RecordingsMainFragment
        // Page 1 is the scheduled page; ViewPager2's FragmentStateAdapter tags each page fragment
        // "f" plus its item id, which by default is its position, hence "f1".
        main.requireView().findViewById<ViewPager2>(R.id.pager)!!.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val scheduled = main.childFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Waits until the row at position 1 is bound, since a view holder exists only once the
        // list has been laid out with its data.
        StandIn.waitFor(30) { scheduled.findViewHolderForAdapterPosition(1) != null }
        scheduled.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The click navigated the tab's host to the details fragment, whose own list holds its
        // action buttons; the button at position 0 opens the edit sheet.
        val buttons = (host.childFragmentManager.primaryNavigationFragment as RecordingDetailFragment).requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        StandIn.waitFor(30) { buttons.findViewHolderForAdapterPosition(0) != null }
        buttons.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails the test if the sheet is not exactly one RecordingsEditFragment among the
        // host's fragments.
        val sheet = DataBindingUtil.getBinding<FragmentEditRecordingsBinding>(
            host.childFragmentManager.fragments.filterIsInstance<RecordingsEditFragment>().single().requireView())!!
        StandIn.waitFor(30) { (sheet.recyclerView.adapter?.itemCount ?: 0) > 0 }
        // The sub-options panel stays hidden under the settings until one is opened.
        assertFalse(sheet.sideView.isShown)
        // The row label comes from the current string table rather than a literal, so the lookup
        // follows whatever text the app shows.
        tapRowUnder(sheet, sdk.forStrings.keep_until.get())
        // Keep until space is needed.
        laidOut(sheet.subViewRV).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        sheet.applyCancelBtns.applyBtn.performClick()

        StandIn.waitFor(30) { recording.optBoolean("isAutoDeletionEnabled") }
        assertTrue(server.received.any { it.startsWith("PUT /avs/mediaroom/recording") })
    }
}
