/*
 * Drives the app under Robolectric against the StandIn server in two cloud PVR tests. The first
 * test gives each slot of the first guide channel its own series id and records a series from the
 * guide's long-press sheet. It then finds the series as the only recording in the scheduled list
 * and cancels it through its details, the edit sheet and the cancel dialog, checking the server's
 * request log and stored state. The second test signs in, preloads the recordings list and opens a
 * series from the recorded list. It then taps an episode's play button and follows the started
 * PlaybackActivity until it requests a video URL.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valmetro.mediaroom.tvx.core.epg.guide
import com.valmetro.mediaroom.tvx.core.playback.PlaybackActivity
import com.valmetro.mediaroom.tvx.databinding.FragmentEditRecordingsBinding
import com.valmetro.mediaroom.tvx.databinding.HolderScheduledRecordingsCellBinding
import com.valmetro.mediaroom.tvx.databinding.RecordingSeriesDetailsFragmentBinding
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.epg.EpgLongPressDialogFragment
import com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.cancel.RecordingCancelDialog
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingUiItem
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs every task queued on Robolectric's main looper, so navigation, fragment transactions and
 * list submissions posted by a click take effect before the next step reads views.
 */
private fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Cloud PVR: a series recorded from the guide's long press is one series in the scheduled list, then cancelled from its details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class RecordingCloudSeriesTest {
    private val server = StandIn.start()

    // Removes the guide and recordings entries from server.state, so the next test starts from the
    // server's own data again.
    @After
    fun restoreStandIn() {
        server.state.remove("guide")
        server.state.remove("recordings")
    }

    @Test
    fun aSeriesRecordedFromTheGuideIsListedAsASeriesAndCancelled() {
        // Each of Metro One's slots is a series of its own.
        val guideData = JSONObject(server.data("guide.json"))
        // Takes the first channel's schedule; the loop edits these objects inside guideData, so
        // storing guideData afterwards publishes the changed slots.
        val slots = guideData.getJSONArray("channels").getJSONObject(0).getJSONArray("schedule")
        // Slot 0 gets 70, slot 1 gets 71, slot 3 gets 73, and so on.
        for (i in 0 until slots.length()) slots.getJSONObject(i).put("seriesId", 70 + i)
        // Stored before the guide tab opens, so the guide it loads can see the edited slots.
        server.state["guide"] = guideData
        val host = StandIn.openTab(R.id.bottom_nav_guide)
        val guide = guide(host).epgViewModel.channelsAndCategories
        // Polls until all seven channels are in; the lookups below index channel 0.
        StandIn.waitFor(30) { guide.currentChannels.size == 7 }
        signInAsViewer()
        // Takes the last future program on channel 0, so it is still to come when the record
        // request goes out; last throws if no program starts after now.
        val program = guide.currentPrograms[0].last { it.airingStartTimeMills > System.currentTimeMillis() }
        // Opens the long-press sheet by navigation, passing the program and channel as Container
        // JSON under the sheet's argument keys.
        host.navController.navigate(R.id.epgLongPressDialogFragment, bundleOf(
            EpgLongPressDialogFragment.KEY_PROGRAM_STRING to sdk.json.encodeToString(Container.serializer(), program),
            EpgLongPressDialogFragment.KEY_CHANNEL_STRING to sdk.json.encodeToString(Container.serializer(), guide.currentChannels[0])))
        // Lets the sheet's fragment be created and its option list submitted.
        idle()
        // single fails the test unless exactly one long-press sheet is showing.
        val sheet = host.childFragmentManager.fragments.filterIsInstance<EpgLongPressDialogFragment>().single()
        val options = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        (options.adapter as ListAdapter<*, *>).currentList.filterIsInstance<ValmetroListViewItem.DialogButton>().single { it.title == "Record series" }.action()
        // Proves the "Record series" action reached the server as a POST to the SERIES recordings
        // path.
        StandIn.waitFor(30) { StandIn.start().received.any { it.startsWith("POST /avs/content/recordings/SERIES") } }
        // The sheet must be gone before the recordings tab is opened, so later fragment lookups on
        // host do not find it.
        StandIn.waitFor(30) { host.childFragmentManager.fragments.none { it is EpgLongPressDialogFragment } }

        // The recordings tab's scheduled list, opened from the bottom bar.
        val scheduled = {
            (host.requireActivity() as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_recordings
            idle()
            val main = host.childFragmentManager.primaryNavigationFragment as RecordingsMainFragment
            main.requireView().findViewById<ViewPager2>(R.id.pager)!!.currentItem = 1
            idle()
            main.childFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        }
        // scheduled selects the tab and page and returns the list; it is called again at the end
        // to fetch the list fresh.
        val list = scheduled()
        // Keeps only RecordingItem entries and maps them to their domain recordings, dropping
        // every other item type.
        val items = { l: RecyclerView -> (l.adapter as ListAdapter<*, *>).currentList.mapNotNull { (it as? RecordingUiItem.RecordingItem)?.recording } }
        StandIn.waitFor(30) { items(list).isNotEmpty() }
        // single requires exactly one recording in the list, and the cast fails unless it is a
        // SeriesRecording.
        val series = items(list).single() as SeriesRecording
        // The series must carry the recorded program's title and more than one episode.
        assertTrue(series.title == program.metadata.title && series.episodes.size > 1)

        // RecyclerViews have no view holders until measured and laid out, so the list is given an
        // exact 1080 by 1920 size first.
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        list.measure(exactly(1080), exactly(1920))
        list.layout(0, 0, 1080, 1920)
        // Taps the series row at adapter position 1, which opens the series details.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        // The cast fails unless the tap made the series details the primary navigation fragment.
        val details = host.childFragmentManager.primaryNavigationFragment as RecordingSeriesDetailsFragment
        // The buttons arrive asynchronously; without this wait, first would throw on an empty
        // list.
        StandIn.waitFor(30) { details.buttonsAdapter.currentList.isNotEmpty() }
        // Edit series comes first; its sheet's cancel button asks in the cancel dialog.
        (details.buttonsAdapter.currentList.first() as ValmetroListViewItem.SecondaryCTA).action()
        // Lets the edit fragment be added before it is looked up.
        idle()
        // Reaches the edit fragment's cancel button through the data binding attached to its root
        // view; single requires exactly one edit fragment.
        DataBindingUtil.getBinding<FragmentEditRecordingsBinding>(host.childFragmentManager.fragments
            .filterIsInstance<RecordingsEditFragment>().single().requireView())!!.cancelRecBtn.performClick()
        idle()
        // Confirms the cancellation with the dialog's deleteRecordingBtn.
        host.childFragmentManager.fragments.filterIsInstance<RecordingCancelDialog>().single()
            .requireView().findViewById<View>(R.id.deleteRecordingBtn)!!.performClick()
        // The confirmation must reach the server as a DELETE on the SERIES path.
        StandIn.waitFor(30) { StandIn.start().received.any { it.startsWith("DELETE /avs/content/recordings/SERIES") } }
        // The series details close on the dialog's result, back on the list.
        StandIn.waitFor(30) { host.childFragmentManager.primaryNavigationFragment !is RecordingSeriesDetailsFragment }
        // Reopens the tab and page on each poll until no recording items remain.
        StandIn.waitFor(30) { items(scheduled()).isEmpty() }
        // The stand-in dropped the series with its episodes to come.
        val cloud = (server.state["recordings"] as JSONObject).getJSONObject("cloud")
        // The stored cloud state must list no series and no EVENT entry that still mentions
        // recordingSeriesId.
        assertTrue(cloud.getJSONArray("SERIES").length() == 0 && !cloud.getJSONArray("EVENT").toString().contains("recordingSeriesId"))
    }
}

/** Cloud PVR: a recorded series opened from the recorded list lists its episodes; an episode row's play button plays it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class RecordingSeriesPlayTest {
    @Test
    fun anEpisodePlaysFromItsRowInTheSeriesDetails() {
        // Starts on home, so the recordings tab is only selected after sign-in and the preload.
        val host = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        // The main screen loaded no list for the guest it started with: load the viewer's as it does for one.
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<RecordingsRepository>().preloadRecordingList(true) }
        (host.requireActivity() as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_recordings
        idle()
        val main = host.childFragmentManager.primaryNavigationFragment as RecordingsMainFragment
        // "f0" is the tag ViewPager2's FragmentStateAdapter gives the fragment at position 0.
        val recorded = main.childFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Recomputed on every call: the index of the first series item, or -1 when there is none.
        val series = { (recorded.adapter as ListAdapter<*, *>).currentList.indexOfFirst { (it as? RecordingUiItem.RecordingItem)?.recording is SeriesRecording } }
        // A result above 0 rules out both -1 (no series yet) and position 0.
        StandIn.waitFor(30) { series() > 0 }
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        recorded.measure(exactly(1080), exactly(1920))
        recorded.layout(0, 0, 1080, 1920)
        // The index is computed again after layout, so the tap goes to the series row as it is
        // now.
        recorded.findViewHolderForAdapterPosition(series())!!.itemView.performClick()
        idle()

        val details = host.childFragmentManager.primaryNavigationFragment as RecordingSeriesDetailsFragment
        val episodes = DataBindingUtil.getBinding<RecordingSeriesDetailsFragmentBinding>(details.requireView())!!.episodesRecyclerView
        // The series details must show exactly two episode rows before the first one is used.
        StandIn.waitFor(30) { episodes.adapter?.itemCount == 2 }
        episodes.measure(exactly(1080), exactly(1920))
        episodes.layout(0, 0, 1080, 1920)
        // Taps the play button of the first episode row through the cell's data binding.
        DataBindingUtil.getBinding<HolderScheduledRecordingsCellBinding>(episodes.findViewHolderForAdapterPosition(0)!!.itemView)!!.playBtn.performClick()
        // Takes the next activity intent started from the host activity; the assertion requires it
        // to target PlaybackActivity.
        val player = StandIn.awaitNextActivity(host.requireActivity())
        assertEquals(PlaybackActivity::class.java.name, player.component!!.className)
        // Builds the player from that intent and runs it through setup, so its start-up code runs
        // under Robolectric.
        Robolectric.buildActivity(PlaybackActivity::class.java, player).setup()
        // Playback must request a video URL whose path matches the regex, which accepts either of
        // two recording ids.
        StandIn.waitFor(30) { StandIn.start().received.any { it.matches(Regex("GET /avs/content/RECORDING/900[23]/VIDEOURL/.*")) } }
    }
}
