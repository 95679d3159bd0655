package com.valmetro.fav_channel

import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.epg.ChannelFavViewFragment
import com.valmetro.mediaroom.tvx.core.epg.guide
import com.valmetro.mediaroom.tvx.core.epg.pressFirstChannel
import com.valmetro.mediaroom.tvx.core.playback.PlaybackActivity
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A channel held long in the guide opens its sheet; its favourite button adds it to the favourites, and one past the back end's limit shows the limit error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class FavouriteChannelsTest {
    @Test
    fun channelSheetTogglesAFavouriteAndShowsTheLimitError() {
        // Signed in before the guide opens: its channel sheet's view model keeps the channels subscribed then.
        val navHost = StandIn.openTab(R.id.nav_home)
        val channels = signInAsViewer()
        val main = navHost.requireActivity() as MainActivity
        main.binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_guide
        val guide = guide(navHost).epgViewModel.channelsAndCategories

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

/** Play in the sheet of a channel held long in the guide plays the channel: the player opens on its stream. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class FavouriteChannelPlayTest {
    @Test
    fun playInTheChannelSheetPlaysTheChannel() {
        val navHost = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        val main = navHost.requireActivity() as MainActivity
        main.binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_guide
        // Metro One's cell held long.
        pressFirstChannel(guide(navHost).epgView)
        StandIn.waitFor(10) { navHost.childFragmentManager.fragments.any { it is ChannelFavViewFragment } }
        val sheet = navHost.childFragmentManager.fragments.first { it is ChannelFavViewFragment }.requireView() as ComposeView

        // The Play row: the clickable node holding the text.
        fun play(node: SemanticsNode): SemanticsNode? =
            if (SemanticsActions.OnClick in node.config && node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Play" }) node
            else node.children.firstNotNullOfOrNull(::play)
        val root = { (sheet.getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode }
        StandIn.waitFor(10) { play(root()) != null }
        play(root())!!.config[SemanticsActions.OnClick].action!!()

        val player = Robolectric.buildActivity(PlaybackActivity::class.java, StandIn.awaitNextActivity(main)).setup().get()
        StandIn.waitFor(30) { StandIn.start().received.any { it.startsWith("GET /avs/content/LIVE/101/VIDEOURL/") } }
        assertEquals("Metro One", player.viewModel.playingAsset.value.forContainer.findChannelName())
    }
}
