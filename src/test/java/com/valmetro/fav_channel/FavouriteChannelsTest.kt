package com.valmetro.fav_channel

import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.epg.ChannelFavViewFragment
import com.valmetro.mediaroom.tvx.core.epg.guide
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** T21: a channel held long in the guide opens its sheet; its favourite button adds it to the favourites, and one past the back end's limit shows the limit error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class FavouriteChannelsTest {
    @Test
    fun channelSheetTogglesAFavouriteAndShowsTheLimitError() {
        val navHost = StandIn.openTab(R.id.bottom_nav_guide)
        val guide = guide(navHost).epgViewModel.channelsAndCategories
        val channels = signInAsViewer()
        val main = navHost.requireActivity() as MainActivity

        // As the guide's collector hands on a channel's long press.
        main.coreUseCase.onActionChange(CoreViewModelAction.OpenChannelDetailBottomFragment(guide.currentChannels[0]))
        StandIn.waitFor(10) { navHost.childFragmentManager.fragments.any { it is ChannelFavViewFragment } }
        val sheet = main.getViewModel<FavChannelsViewModel>()
        sheet.addRemoveChannelToFav(101)
        StandIn.waitFor(10) { channels.userFavoritesChannelIds.value == listOf(101) }
        StandIn.waitFor(10) { ShadowToast.getTextOfLatestToast() == "Favourites added notification" }

        sheet.addRemoveChannelToFav(102)
        StandIn.waitFor(10) { channels.userFavoritesChannelIds.value == listOf(101, 102) }
        sheet.addRemoveChannelToFav(103)
        StandIn.waitFor(10) { ShadowToast.getTextOfLatestToast() == "Favourite limit msg" }
        assertEquals(listOf(101, 102), channels.userFavoritesChannelIds.value)
    }
}
