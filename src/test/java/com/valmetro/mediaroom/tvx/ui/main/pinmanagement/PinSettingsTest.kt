package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import androidx.databinding.DataBindingUtil
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ListAdapter
import com.valmetro.mediaroom.tvx.databinding.FragmentPinBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSettingSwitchBinding
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.ui.main.settings.settingsOf
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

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
