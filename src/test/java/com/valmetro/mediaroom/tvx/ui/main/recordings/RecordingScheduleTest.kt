package com.valmetro.mediaroom.tvx.ui.main.recordings

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valmetro.mediaroom.tvx.core.epg.ChannelsAndCategories
import com.valmetro.mediaroom.tvx.core.epg.guide
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.epg.EpgLongPressDialogFragment
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingUiItem
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The guide of a signed-in viewer (a cloud PVR subscriber), loaded. */
private fun signedInGuide(host: NavHostFragment): ChannelsAndCategories {
    val guide = guide(host).epgViewModel.channelsAndCategories
    StandIn.waitFor(30) { guide.currentChannels.size == 3 }
    signInAsViewer()
    return guide
}

/** Holds the guide cell long (the route MainActivity takes) and picks "Record episode". */
private fun recordFromLongPress(host: NavHostFragment, program: Container, channel: Container) {
    host.navController.navigate(R.id.epgLongPressDialogFragment, bundleOf(
        EpgLongPressDialogFragment.KEY_PROGRAM_STRING to sdk.json.encodeToString(Container.serializer(), program),
        EpgLongPressDialogFragment.KEY_CHANNEL_STRING to sdk.json.encodeToString(Container.serializer(), channel)))
    shadowOf(Looper.getMainLooper()).idle()
    val sheet = host.childFragmentManager.fragments.filterIsInstance<EpgLongPressDialogFragment>().single()
    val options = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
    // The sheet's window is not laid out here: run the row's action as its click does.
    (options.adapter as ListAdapter<*, *>).currentList.filterIsInstance<ValmetroListViewItem.DialogButton>().single { it.title == "Record episode" }.action()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The recordings tab's scheduled list, opened from the bottom bar. */
private fun scheduledList(host: NavHostFragment): RecyclerView {
    (host.requireActivity() as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_recordings
    shadowOf(Looper.getMainLooper()).idle()
    val main = host.childFragmentManager.primaryNavigationFragment as RecordingsMainFragment
    main.requireView().findViewById<ViewPager2>(R.id.pager)!!.currentItem = 1
    shadowOf(Looper.getMainLooper()).idle()
    return main.childFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById(R.id.recyclerView)!!
}

private fun titles(list: RecyclerView) = (list.adapter as ListAdapter<*, *>).currentList
    .mapNotNull { (it as? RecordingUiItem.RecordingItem)?.recording?.title }

/** T17 (cloud PVR): a guide program recorded from its long press is scheduled at the stand-in and listed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class RecordingScheduleTest {
    @Test
    fun aProgramRecordedFromTheGuideIsInTheScheduledList() {
        val host = StandIn.openTab(R.id.bottom_nav_guide)
        val guide = signedInGuide(host)
        val program = guide.currentPrograms[0].first { it.airingStartTimeMills > System.currentTimeMillis() }
        recordFromLongPress(host, program, guide.currentChannels[0])
        StandIn.waitFor(30) { StandIn.start().received.any { it.startsWith("POST /avs/content/recordings/EVENT") } }

        val list = scheduledList(host)
        StandIn.waitFor(30) { titles(list) == listOf(program.metadata.title) }
    }
}
