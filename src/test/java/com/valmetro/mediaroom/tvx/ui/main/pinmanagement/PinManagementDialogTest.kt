/*
 * Opens the more tab's Parental pin screen and drives its PIN dialog through a local helper, first
 * switching the PIN on with 1234, then trying to switch it off with 9999. Each step waits for the
 * dialog to close before checking the cached user's parental PIN flag.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.profile.ui.awaitScreen
import com.valmetro.mediaroom.tvx.profile.ui.moreTab
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.settings.row
import com.valmetro.mediaroom.tvx.ui.main.settings.settingsOf
import com.valvovio.start.StandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The parental PIN set through the PIN settings' dialog; turning it off with a wrong PIN is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class PinManagementDialogTest {
    @Test
    fun theParentalPinIsSetAndAWrongPinIsRefused() {
        val host = moreTab()
        settingsOf(host).row("Parental pin").performClick()
        val pins = host.awaitScreen<PinFragment>()

        fun enterInDialog(switchTo: Boolean, pin: String) {
            // The screen's only direct RecyclerView child; single() fails if the layout holds none
            // or several.
            val list = (pins.requireView() as ViewGroup).children.filterIsInstance<RecyclerView>().single()
            StandIn.waitFor(10) { (list.adapter as? ValmetroListViewAdapter)?.currentList.orEmpty().isNotEmpty() }
            (list.adapter as ValmetroListViewAdapter).currentList.filterIsInstance<ValmetroListViewItem.SwitchItem>().single().action(switchTo)
            StandIn.waitFor(10) { host.childFragmentManager.fragments.any { it is PinManagementDialogFragment } }
            val dialog = host.childFragmentManager.fragments.filterIsInstance<PinManagementDialogFragment>().single()
            // The PIN goes straight to the dialog's view model, with no typing.
            dialog.viewModel.handlePinUseCase(true, pin, "")
            // Waiting for removal keeps the next call's single() from seeing two dialogs.
            StandIn.waitFor(30) { !dialog.isAdded }
        }

        enterInDialog(true, "1234")
        assertTrue(sdk.cache.user.value.isParentalPinEnabled())
        // A PIN other than 1234 must be refused: a toast shows and the PIN stays on.
        enterInDialog(false, "9999")
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
        assertTrue(sdk.cache.user.value.isParentalPinEnabled())
    }
}
