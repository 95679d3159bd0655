package com.valmetro.mediaroom.tvx.ui.main.epg

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.core.epg.guide
import com.valmetro.mediaroom.tvx.core.epg.rows.row.RowRecycler
import com.valmetro.mediaroom.tvx.core.epg.signedInMetroOneRow
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Holds the row's last program still to come in the loaded guide (so no program boundary falls inside the run), then taps the
 * option of the given title in the sheet the hold opens.
 */
private fun holdLastToComeAndTap(navHost: NavHostFragment, row: RowRecycler, option: String) {
    val toCome = row.rowAdapter!!.items.indexOfLast { it.airingStartTimeMills > System.currentTimeMillis() }
    row.scrollToPosition(toCome)
    StandIn.waitFor(10) { row.findViewHolderForAdapterPosition(toCome) != null }
    row.findViewHolderForAdapterPosition(toCome)!!.itemView.performLongClick()
    StandIn.waitFor(10) { navHost.childFragmentManager.fragments.any { it is EpgLongPressDialogFragment } }
    val options = navHost.childFragmentManager.fragments.first { it is EpgLongPressDialogFragment }.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
    options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    options.layout(0, 0, 1080, 1920)
    val button = (options.adapter as ListAdapter<*, *>).currentList.indexOfFirst { (it as? ValmetroListViewItem.DialogButton)?.title == option }
    StandIn.waitFor(10) { options.findViewHolderForAdapterPosition(button) != null }
    options.findViewHolderForAdapterPosition(button)!!.itemView.performClick()
}

/** The options of a guide cell held long, built by the dialog's view model as Koin makes it, for a guest and a subscriber. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class EpgLongPressTest {
    @Test
    fun longPressOffersTheRecordingToASubscriberOnly() {
        val navHost = StandIn.openTab(R.id.bottom_nav_guide)
        val guide = guide(navHost).epgViewModel.channelsAndCategories
        val now = System.currentTimeMillis()
        val cell = parametersOf(guide.currentPrograms[0].last { it.airingStartTimeMills > now }, guide.currentChannels[0])
        val options = { GlobalContext.get().get<EpgDialogViewModel> { cell }.getOptionsList().map { (it as ValmetroListViewItem.DialogButton).title } }

        // A guest has no channels of their own, so even a recordable one offers no recording.
        assertEquals(listOf("Details", "Cancel"), options())

        // Signing in loads the channels the user's packages subscribe to; the cloud PVR package enables recording.
        signInAsViewer()
        assertEquals(listOf("Record episode", "Details", "Cancel"), options())
    }
}

/** A guide cell held long, its "Record episode" tapped: the main screen shows the recording message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class EpgLongPressRecordTest {
    @Test
    fun recordingAProgramShowsTheRecordingMessage() {
        val navHost = StandIn.openTab(R.id.nav_home)
        val main = navHost.requireActivity() as MainActivity
        val metroOne = signedInMetroOneRow(navHost)
        holdLastToComeAndTap(navHost, metroOne, "Record episode")

        StandIn.waitFor(30) { main.findViewById<TextView>(R.id.snackbar_text)?.text?.toString() == "Recording set" }
    }
}

/** A North Station program to come, held long in Metro Drama's row of the viewer's guide, offers Record series, which records the series at the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class EpgLongPressSeriesTest {
    @Test
    fun aSeriesProgramRecordsItsSeries() {
        val navHost = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        (navHost.requireActivity() as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_guide
        val epg = guide(navHost)
        val drama = epg.epgViewModel.channelsAndCategories.currentChannels.indexOfFirst { it.findChannelName() == "Metro Drama" }
        val rows = epg.epgView.findViewById<RecyclerView>(R.id.rowsRecycler)!!
        rows.scrollToPosition(drama)
        StandIn.waitFor(10) { rows.findViewHolderForAdapterPosition(drama) != null }
        val row = rows.findViewHolderForAdapterPosition(drama)!!.itemView as RowRecycler
        holdLastToComeAndTap(navHost, row, "Record series")

        val series = { (StandIn.start().state["recordings"] as JSONObject?)?.getJSONObject("cloud")?.getJSONArray("SERIES") ?: JSONArray() }
        StandIn.waitFor(30) { (0 until series().length()).any { series().getJSONObject(it).getJSONObject("metadata").optInt("seriesId") == 300 } }
    }
}
