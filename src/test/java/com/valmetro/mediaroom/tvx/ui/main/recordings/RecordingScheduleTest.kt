package com.valmetro.mediaroom.tvx.ui.main.recordings

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.valmetro.mediaroom.tvx.core.epg.ChannelsAndCategories
import com.valmetro.mediaroom.tvx.core.epg.guide
import com.valmetro.mediaroom.tvx.databinding.FragmentEditRecordingsBinding
import com.valmetro.mediaroom.tvx.databinding.FragmentRecordingConflictDialogBinding
import com.valmetro.mediaroom.tvx.databinding.LongPressOptionsDialogLayoutBinding
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.dialogs.LongPressDialogFragment
import com.valmetro.mediaroom.tvx.ui.main.epg.EpgLongPressDialogFragment
import com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.cancel.RecordingCancelDialog
import com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict.RecordingConflictDialog
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingUiItem
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The guide of a signed-in viewer (a cloud PVR subscriber), loaded. */
private fun signedInGuide(host: NavHostFragment): ChannelsAndCategories {
    val guide = guide(host).epgViewModel.channelsAndCategories
    StandIn.waitFor(30) { guide.currentChannels.size == 7 }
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

/** The recordings tab's list at [page] (0 recorded, 1 scheduled), opened from the bottom bar. */
private fun recordingsList(host: NavHostFragment, page: Int): RecyclerView {
    (host.requireActivity() as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_recordings
    shadowOf(Looper.getMainLooper()).idle()
    val main = host.childFragmentManager.primaryNavigationFragment as RecordingsMainFragment
    main.requireView().findViewById<ViewPager2>(R.id.pager)!!.currentItem = page
    shadowOf(Looper.getMainLooper()).idle()
    return main.childFragmentManager.findFragmentByTag("f$page")!!.requireView().findViewById(R.id.recyclerView)!!
}

private inline fun <reified T> shown(host: NavHostFragment) = host.childFragmentManager.fragments.filterIsInstance<T>()

private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

private fun titles(list: RecyclerView) = (list.adapter as ListAdapter<*, *>).currentList
    .mapNotNull { (it as? RecordingUiItem.RecordingItem)?.recording?.title }

/** Opens the list's first recording's details, their Edit sheet and its cancel button, and confirms in the cancel dialog. */
private fun cancelFromDetails(host: NavHostFragment, list: RecyclerView) {
    list.measure(exactly(1080), exactly(1920))
    list.layout(0, 0, 1080, 1920)
    list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val buttons = (host.childFragmentManager.primaryNavigationFragment as RecordingDetailFragment).requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
    val edit = { (buttons.adapter as ListAdapter<*, *>).currentList.filterIsInstance<ValmetroListViewItem.SecondaryCTA>().find { it.title == sdk.forStrings.edit.get() } }
    StandIn.waitFor(30) { edit() != null }
    edit()!!.action()
    shadowOf(Looper.getMainLooper()).idle()
    DataBindingUtil.getBinding<FragmentEditRecordingsBinding>(shown<RecordingsEditFragment>(host).single().requireView())!!.cancelRecBtn.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    shown<RecordingCancelDialog>(host).single().requireView().findViewById<View>(R.id.deleteRecordingBtn)!!.performClick()
    StandIn.waitFor(30) { host.navController.currentDestination?.id == R.id.bottom_nav_recordings }
}

/**
 * Cloud PVR: a guide program recorded from its long press is scheduled at the stand-in and listed; an
 * overlapping one on another channel is answered by the conflict dialog; cancelled from its details, it leaves the
 * scheduled list; a recorded item's long press offers delete, whose row asks to confirm.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class RecordingScheduleTest {
    @Test
    fun aProgramRecordedFromTheGuideIsInTheScheduledList() {
        val host = StandIn.openTab(R.id.bottom_nav_guide)
        val guide = signedInGuide(host)
        // The loaded guide's last program still to come: one starting during the run would be live, not scheduled.
        val program = guide.currentPrograms[0].last { it.airingStartTimeMills > System.currentTimeMillis() }
        recordFromLongPress(host, program, guide.currentChannels[0])
        StandIn.waitFor(30) { StandIn.start().received.any { it.startsWith("POST /avs/content/recordings/EVENT") } }
        StandIn.waitFor(30) { shown<EpgLongPressDialogFragment>(host).isEmpty() }
        // The stand-in records one program at a time: Metro Sports' program over the same time clashes.
        val clash = guide.currentPrograms[1].first { it.airingStartTimeMills < program.airingEndTimeMills && it.airingEndTimeMills > program.airingStartTimeMills }
        recordFromLongPress(host, clash, guide.currentChannels[1])
        StandIn.waitFor(30) { shown<RecordingConflictDialog>(host).isNotEmpty() }
        // The cloud PVR's conflict dialog cancels nothing: it offers the recordings and close.
        val conflict = DataBindingUtil.getBinding<FragmentRecordingConflictDialogBinding>(shown<RecordingConflictDialog>(host).single().requireView())!!
        assertEquals(listOf(View.VISIBLE, View.GONE, View.VISIBLE), listOf(conflict.manageRecording, conflict.deleteRecordingBtn, conflict.closeButton).map { it.visibility })
        conflict.closeButton.performClick()
        StandIn.waitFor(10) { shown<RecordingConflictDialog>(host).isEmpty() }

        val list = recordingsList(host, 1)
        StandIn.waitFor(30) { titles(list) == listOf(program.metadata.title) }
        cancelFromDetails(host, list)
        StandIn.waitFor(30) { titles(recordingsList(host, 1)).isEmpty() }
        assertTrue(StandIn.start().received.any { it.startsWith("DELETE /avs/content/recordings/EVENT") })
        val recorded = recordingsList(host, 0)
        StandIn.waitFor(30) { titles(recorded).isNotEmpty() }
        recorded.measure(exactly(1080), exactly(1920))
        recorded.layout(0, 0, 1080, 1920)
        recorded.findViewHolderForAdapterPosition(1)!!.itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet lists the recording's options; its Delete row, tapped, asks to confirm.
        val options = DataBindingUtil.getBinding<LongPressOptionsDialogLayoutBinding>(shown<LongPressDialogFragment>(host).single().requireView())!!.recyclerView
        val rows = (options.adapter as ListAdapter<*, *>).currentList
        assertEquals(listOf("Delete", "Cancel"), rows.filterIsInstance<ValmetroListViewItem.DialogButton>().map { it.title }.takeLast(2))
        StandIn.waitFor(10) { options.findViewHolderForAdapterPosition(rows.size - 2) != null }
        options.findViewHolderForAdapterPosition(rows.size - 2)!!.itemView.performClick()
        StandIn.waitFor(10) { shown<RecordingDeleteDialog>(host).isNotEmpty() }
    }
}

/** Opens the scheduled list's first recording's details and taps their Edit button; returns the sheet once its rows are in. */
private fun editSheet(host: NavHostFragment): FragmentEditRecordingsBinding {
    StandIn.waitFor(30) { titles(recordingsList(host, 1)).isNotEmpty() }
    val list = recordingsList(host, 1)
    list.measure(exactly(1080), exactly(1920))
    list.layout(0, 0, 1080, 1920)
    list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val buttons = (host.childFragmentManager.primaryNavigationFragment as RecordingDetailFragment).requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
    val edit = { (buttons.adapter as ListAdapter<*, *>).currentList.indexOfFirst { (it as? ValmetroListViewItem.SecondaryCTA)?.title == sdk.forStrings.edit.get() } }
    StandIn.waitFor(30) { edit() >= 0 }
    buttons.measure(exactly(1080), exactly(1920))
    buttons.layout(0, 0, 1080, 1920)
    buttons.findViewHolderForAdapterPosition(edit())!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val sheet = DataBindingUtil.getBinding<FragmentEditRecordingsBinding>(shown<RecordingsEditFragment>(host).single().requireView())!!
    StandIn.waitFor(30) { (sheet.recyclerView.adapter?.itemCount ?: 0) > 0 }
    return sheet
}

/** The cloud recordings still to come at the stand-in, by their start times. */
private fun scheduledAtStandIn(): List<Long> {
    val events = (StandIn.start().state["recordings"] as JSONObject?)?.getJSONObject("cloud")?.getJSONArray("EVENT") ?: JSONArray()
    return (0 until events.length()).map { events.getJSONObject(it).getJSONObject("metadata").getLong("recordingStartTime") }
        .filter { it > System.currentTimeMillis() }
}

/** A signed-in viewer's guide with Metro One's last program still to come recorded from its long press; returns the program. */
private fun recordedFromGuide(host: NavHostFragment): Container {
    val guide = signedInGuide(host)
    val program = guide.currentPrograms[0].last { it.airingStartTimeMills > System.currentTimeMillis() }
    recordFromLongPress(host, program, guide.currentChannels[0])
    StandIn.waitFor(30) { scheduledAtStandIn() == listOf(program.airingStartTimeMills) }
    StandIn.waitFor(30) { shown<EpgLongPressDialogFragment>(host).isEmpty() }
    return program
}

/** Cloud PVR: a guide program's recording, edited from its details, is kept by Apply with no change (deleted and scheduled again). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class RecordingCloudEditTest {
    @Test
    fun applyWithNoChangeKeepsTheRecording() {
        val host = StandIn.openTab(R.id.bottom_nav_guide)
        val program = recordedFromGuide(host)
        editSheet(host).applyCancelBtns.applyBtn.performClick()
        StandIn.waitFor(30) { StandIn.start().received.count { it.startsWith("POST /avs/content/recordings/EVENT") } == 2 }
        assertEquals(listOf(program.airingStartTimeMills), scheduledAtStandIn())
    }
}

/** Cloud PVR: another airing picked in the Edit sheet's channel row moves the recording there at the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class RecordingCloudEditAiringTest {
    @Test
    fun anotherAiringPickedMovesTheRecording() {
        val host = StandIn.openTab(R.id.bottom_nav_guide)
        val program = recordedFromGuide(host)
        // The channel row lists the program's airings still to come, this one first: the second row is picked.
        val sheet = editSheet(host)
        sheet.recyclerView.measure(exactly(1080), exactly(1920))
        sheet.recyclerView.layout(0, 0, 1080, 1920)
        sheet.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        sheet.subViewRV.measure(exactly(1080), exactly(1920))
        sheet.subViewRV.layout(0, 0, 1080, 1920)
        sheet.subViewRV.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        sheet.applyCancelBtns.applyBtn.performClick()
        // Moved to another airing of the program: Metro One's schedule repeats every four hours.
        StandIn.waitFor(30) {
            scheduledAtStandIn().singleOrNull()?.let { it != program.airingStartTimeMills && (it - program.airingStartTimeMills) % (4 * 3_600_000L) == 0L } == true
        }
    }
}

/** T18 (set-top-box PVR): a guide program recorded from its long press reaches the stand-in with its mediaroom channel and program ids. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class RecordingMediaroomScheduleTest {
    private val server = StandIn.start()

    @After
    fun restoreStandInState() {
        server.state.remove("profile.family")
        server.state.remove("recordings")
    }

    @Test
    fun aProgramRecordedFromTheGuideIsSentWithItsIds() {
        // The viewer's account holds the set-top-box PVR package in place of the cloud one (config.json turns mediaroom_recordings on).
        val family = JSONObject(server.data("accounts.json")).getJSONArray("familyAccountList")
        val accounts = (0 until family.length()).map { family.getJSONObject(it) }.toMutableList()
        val packages = accounts[0].getJSONArray("packageList")
        for (i in 0 until packages.length()) if (packages.getJSONObject(i).getString("packageName") == "CPVR_TP") packages.getJSONObject(i).put("packageName", "LPVRMediaroom_TP")
        server.state["profile.family"] = accounts
        val host = StandIn.openTab(R.id.bottom_nav_guide)
        val guide = signedInGuide(host)
        val program = guide.currentPrograms[0].last { it.airingStartTimeMills > System.currentTimeMillis() }
        host.navController.navigate(R.id.epgLongPressDialogFragment, bundleOf(
            EpgLongPressDialogFragment.KEY_PROGRAM_STRING to sdk.json.encodeToString(Container.serializer(), program),
            EpgLongPressDialogFragment.KEY_CHANNEL_STRING to sdk.json.encodeToString(Container.serializer(), guide.currentChannels[0])))
        shadowOf(Looper.getMainLooper()).idle()
        val options = shown<EpgLongPressDialogFragment>(host).single().requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val record = (options.adapter as ListAdapter<*, *>).currentList.indexOfFirst { (it as? ValmetroListViewItem.DialogButton)?.title == "Record episode" }
        options.measure(exactly(1080), exactly(1920))
        options.layout(0, 0, 1080, 1920)
        options.findViewHolderForAdapterPosition(record)!!.itemView.performClick()
        val definitions = { (server.state["recordings"] as JSONObject?)?.getJSONArray("mediaroom") ?: JSONArray() }
        StandIn.waitFor(30) { (0 until definitions().length()).any { definitions().getJSONObject(it).getString("recordingDefinitionId").startsWith("def-added-") } }
        val added = definitions().let { it.getJSONObject(it.length() - 1) }
        val mediaroom = program.metadata.extendedMetadata.epg.mediaroom
        assertEquals(listOf(mediaroom.channelId, mediaroom.programId.toLong()), listOf(added.getString("channelId"), added.getJSONArray("recordings").getJSONObject(0).getLong("programId")))
        assertTrue(mediaroom.programId.toLong() > 0 && mediaroom.channelId != "0")
    }
}
