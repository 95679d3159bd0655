package com.valmetro.mediaroom.tvx.ui.main.epg

import com.valmetro.mediaroom.tvx.core.epg.EpgFragment
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T20: the options of a guide cell held long, built by the dialog's view model as Koin makes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class EpgLongPressTest {
    @Test
    fun longPressOffersAGuestNoRecording() {
        val navHost = StandIn.openTab(R.id.bottom_nav_guide)
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is EpgFragment }
        val guide = (navHost.childFragmentManager.primaryNavigationFragment as EpgFragment).epgViewModel.channelsAndCategories
        StandIn.waitFor(30) { guide.currentChannels.size == 3 }
        val now = System.currentTimeMillis()
        val cell = guide.currentPrograms[0].last { it.airingStartTimeMills > now } to guide.currentChannels[0]
        val dialog = GlobalContext.get().get<EpgDialogViewModel> { parametersOf(cell.first, cell.second) }

        // A guest has no channels of their own, so even a recordable one offers no recording.
        val options = dialog.getOptionsList().map { (it as ValmetroListViewItem.DialogButton).title }
        assertEquals(listOf("Details", "Cancel"), options)
    }
}
