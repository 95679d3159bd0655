package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.databinding.DataBindingUtil
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ListAdapter
import com.valmetro.mediaroom.tvx.databinding.FragmentPinBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSettingSwitchBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSettingsParentalRatingBinding
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.ui.main.settings.nodes
import com.valmetro.mediaroom.tvx.ui.main.settings.onScreen
import com.valmetro.mediaroom.tvx.ui.main.settings.rowView
import com.valmetro.mediaroom.tvx.ui.main.settings.settingsOf
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** T28: the parental PIN settings, opened from the more tab as its row does, show the PIN off for the stand-in's viewer; switching it on opens the PIN dialog to set it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class PinSettingsTest {
    @Test
    fun switchingTheParentalPinOnAsksToSetIt() {
        val navHost = StandIn.openTab(R.id.bottom_nav_more)
        signInAsViewer()
        // As the settings' parental PIN row opens it (the stand-in's config has no parental_pin toggle, which shows the row).
        settingsOf(navHost).viewModel.navigate(BaseViewModel.NavigationEvent.ToId(R.id.action_to_pin_fragment, bundleOf("is_parental_pin" to true)))
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is PinFragment }

        val list = DataBindingUtil.getBinding<FragmentPinBinding>(navHost.childFragmentManager.primaryNavigationFragment!!.requireView())!!.recyclerView
        StandIn.waitFor(10) { list.findViewHolderForAdapterPosition(0) != null }
        val row = (list.adapter as ListAdapter<*, *>).currentList.indexOfFirst { it is ValmetroListViewItem.SwitchItem }
        val switch = DataBindingUtil.getBinding<HolderSettingSwitchBinding>(list.findViewHolderForAdapterPosition(row)!!.itemView)!!.switchButton
        assertFalse(switch.isChecked)
        switch.performClick()
        StandIn.waitFor(10) { navHost.childFragmentManager.fragments.any { it is PinManagementDialogFragment } }
        val dialog = navHost.childFragmentManager.fragments.filterIsInstance<PinManagementDialogFragment>().single()
        assertEquals(PinManagementActions.SET_PIN, dialog.requireArguments().getSerializable("pinAction"))
    }
}

/** Issue 35: with profiles off (the ratings are the PIN screen's then), the PIN set shows the ratings; a locked one reads its text, then the lock
 * (a class of its own: the stand-in's state lasts for its JVM). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class PinRatingsTest {
    @Test
    fun aLockedRatingShowsTheLock() {
        StandIn.start().state["sdk.profilesOff"] = true
        val navHost = StandIn.openTab(R.id.bottom_nav_more)
        signInAsViewer()
        settingsOf(navHost).viewModel.navigate(BaseViewModel.NavigationEvent.ToId(R.id.action_to_pin_fragment, bundleOf("is_parental_pin" to true)))
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is PinFragment }
        val list = DataBindingUtil.getBinding<FragmentPinBinding>(navHost.childFragmentManager.primaryNavigationFragment!!.requireView())!!.recyclerView
        val items = { (list.adapter as ListAdapter<*, *>).currentList }
        StandIn.waitFor(10) { list.findViewHolderForAdapterPosition(0) != null }
        DataBindingUtil.getBinding<HolderSettingSwitchBinding>(rowView(list, items().indexOfFirst { it is ValmetroListViewItem.SwitchItem }))!!.switchButton.performClick()
        StandIn.waitFor(10) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        repeat(2) { // the PIN, then its confirmation
            StandIn.waitFor(10) { dialog.window!!.decorView.nodes().any { SemanticsActions.SetText in it.config } }
            for (typed in listOf("1", "12", "123", "1234")) { // a key at a time, as a user types
                dialog.window!!.decorView.nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(typed))
                StandIn.waitFor(5) { true }
            }
        }

        StandIn.waitFor(30) { items().any { it is ValmetroListViewItem.ParentalRatingItem } }
        val locked = items().indexOfFirst { (it as? ValmetroListViewItem.ParentalRatingItem)?.isLocked == true }
        val row = DataBindingUtil.getBinding<HolderSettingsParentalRatingBinding>(rowView(list, locked))!!
        assertTrue(row.lockIcon.isShown && row.lockIcon.drawable != null && row.lockIcon.width > 0)
        assertTrue(onScreen(row.text)[0] < onScreen(row.lockIcon)[0])
    }
}
