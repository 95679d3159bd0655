package com.valmetro.mediaroom.tvx.ui.main.epg

import com.valmetro.mediaroom.tvx.core.epg.guide
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T20: the options of a guide cell held long, built by the dialog's view model as Koin makes it, for a guest and a subscriber. */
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
