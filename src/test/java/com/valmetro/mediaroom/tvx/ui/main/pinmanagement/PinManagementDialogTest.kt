package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.profile.ui.awaitScreen
import com.valmetro.mediaroom.tvx.profile.ui.moreTab
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.settings.SettingsFragment
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** T28: the parental PIN set through the PIN settings' dialog; turning it off with a wrong PIN is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class PinManagementDialogTest {
    @Test
    fun theParentalPinIsSetAndAWrongPinIsRefused() {
        val host = moreTab()
        host.awaitScreen<SettingsFragment>()
        // As the settings' parental PIN row does (that row needs the parental PIN feature of the config).
        host.navController.navigate(R.id.action_to_pin_fragment, bundleOf("is_parental_pin" to true))
        val pins = host.awaitScreen<PinFragment>()

        fun enterInDialog(switchTo: Boolean, pin: String) {
            val list = (pins.requireView() as ViewGroup).children.filterIsInstance<RecyclerView>().single()
            StandIn.waitFor(10) { (list.adapter as? ValmetroListViewAdapter)?.currentList.orEmpty().isNotEmpty() }
            (list.adapter as ValmetroListViewAdapter).currentList.filterIsInstance<ValmetroListViewItem.SwitchItem>().single().action(switchTo)
            StandIn.waitFor(10) { host.childFragmentManager.fragments.any { it is PinManagementDialogFragment } }
            val dialog = host.childFragmentManager.fragments.filterIsInstance<PinManagementDialogFragment>().single()
            dialog.viewModel.handlePinUseCase(true, pin, "")
            StandIn.waitFor(30) { !dialog.isAdded }
        }

        enterInDialog(true, "1234")
        assertTrue(sdk.cache.user.value.isParentalPinEnabled())
        enterInDialog(false, "9999")
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        assertTrue(sdk.cache.user.value.isParentalPinEnabled())
    }
}
