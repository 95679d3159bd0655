package com.valmetro.mediaroom.tvx.ui.main.recordings

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valmetro.mediaroom.tvx.databinding.FragmentEditRecordingsBinding
import com.valmetro.mediaroom.tvx.databinding.RecordingSeriesDetailsFragmentBinding
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valvovio.R
import com.valvovio.start.StandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.time.LocalDate
import java.time.ZoneId
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

private fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The list measured and laid out at phone size (the sheet's window is not laid out here). */
internal fun laidOut(list: RecyclerView) = list.apply {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}

/** Taps the edit sheet's row under the titled one, as a user opens that setting's options. */
internal fun tapRowUnder(sheet: FragmentEditRecordingsBinding, title: String) {
    val rows = (sheet.recyclerView.adapter as ListAdapter<*, *>).currentList
    val position = rows.indexOfFirst { (it as? ValmetroListViewItem.Title)?.title == title } + 1
    laidOut(sheet.recyclerView).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    idle()
}

/** A scheduled series' show type changed in its edit sheet (from its details) is saved at the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class RecordingSeriesEditTest {
    private val server = StandIn.start()

    @After
    fun restoreStandInLists() {
        server.state.remove("recordings")
    }

    /** Schedules a series of [count] daily episodes from [start] at the stand-in and opens its edit sheet from the scheduled list. */
    private fun openSeriesEditSheet(id: String, title: String, firstProgramId: Int, start: Long, count: Int): Triple<NavHostFragment, FragmentEditRecordingsBinding, JSONArray> {
        val lists = JSONObject(server.data("recordings.json"))
        val day = 86_400_000L
        val episodes = JSONArray((0 until count).map {
            JSONObject().put("recordGUID", "rec-$id$it").put("title", title).put("programId", firstProgramId + it)
                .put("programStartTime", start + it * day).put("channelId", 101).put("duration", 1800)
                .put("status", "Scheduled").put("episodeScope", "ALL")
        })
        lists.getJSONArray("mediaroom").put(JSONObject().put("recordingDefinitionId", "def-$id").put("channelId", "101")
            .put("title", title).put("utcStartTime", start).put("recordingType", "series")
            .put("recordingDefinitionStatus", "Active").put("recordings", episodes))
        server.state["recordings"] = lists
        val host = StandIn.openTab(R.id.bottom_nav_recordings)
        // The guest of the stand-in has no PVR package, so the main screen loads no list: load it as it does for one.
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<RecordingsRepository>().preloadRecordingList(true) }
        idle()
        val main = host.childFragmentManager.primaryNavigationFragment as RecordingsMainFragment
        main.requireView().findViewById<ViewPager2>(R.id.pager)!!.currentItem = 1
        idle()
        val scheduled = main.childFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        StandIn.waitFor(30) { scheduled.adapter!!.itemCount == 2 }
        laidOut(scheduled).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()

        val series = host.childFragmentManager.primaryNavigationFragment as RecordingSeriesDetailsFragment
        // Edit series comes first, above the long series' episodes.
        val buttons = series.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        StandIn.waitFor(30) { buttons.findViewHolderForAdapterPosition(0) != null }
        buttons.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val sheet = DataBindingUtil.getBinding<FragmentEditRecordingsBinding>(
            host.childFragmentManager.fragments.filterIsInstance<RecordingsEditFragment>().single().requireView())!!
        StandIn.waitFor(30) { (sheet.recyclerView.adapter?.itemCount ?: 0) > 0 }
        return Triple(host, sheet, episodes)
    }

    @Test
    fun firstRunsOnlyChosenInTheEditSheetIsSavedAtTheStandIn() {
        val (host, sheet, episodes) = openSeriesEditSheet("s", "Harbour Watch", 5010, System.currentTimeMillis() + 86_400_000L, 6)
        // The show type's row (under its title) opens its options.
        tapRowUnder(sheet, sdk.forStrings.show_type.get())
        laidOut(sheet.subViewRV).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        sheet.applyCancelBtns.applyBtn.performClick()

        // All episodes of the stand-in's series take the scope.
        StandIn.waitFor(30) { (0..5).all { episodes.getJSONObject(it).optString("episodeScope") == "Firstrun" } }
        // The toolbar's back arrow goes up to the recordings.
        StandIn.waitFor(30) { host.childFragmentManager.fragments.none { it is RecordingsEditFragment } }
        DataBindingUtil.getBinding<RecordingSeriesDetailsFragmentBinding>((host.childFragmentManager.primaryNavigationFragment as RecordingSeriesDetailsFragment).requireView())!!.toolbar.backBtn.performClick()
        idle()
        assertEquals(R.id.bottom_nav_recordings, host.navController.currentDestination?.id)
    }

    /** A series airing at half past noon shows its time in the edit sheet as 12:30 PM, not 0:30 PM. */
    @Test
    fun aSeriesAtHalfPastNoonShowsItsTimeAsTwelveThirty() {
        val start = LocalDate.now().plusDays(1).atTime(12, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val (_, sheet) = openSeriesEditSheet("n", "Noon News", 5020, start, 2)

        val rows = (sheet.recyclerView.adapter as ListAdapter<*, *>).currentList
        val time = rows[rows.indexOfFirst { (it as? ValmetroListViewItem.Title)?.title == sdk.forStrings.time.get() } + 1]
        assertEquals("${sdk.forStrings.airtime_any_day_at_time.get()} 12:30 PM", (time as ValmetroListViewItem.SettingsInfo).title)
    }
}
