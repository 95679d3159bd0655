/*
 * Signs in a viewer, moves to the more tab and opens the account info screen from its settings
 * row. The screen's rows come from its view model's adapter list, and each checked row is found by
 * its title within that list. For each checked row the test asserts the label sits before the
 * value on screen and that the texts match the account's id and user name. It then checks that the
 * back control is visible, has an image and a width, and returns to the settings screen.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.databinding.DataBindingUtil
import com.valmetro.mediaroom.tvx.databinding.FragmentAppVerAccountInfoBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSettingInfoBinding
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A signed-in viewer's settings open the account info screen with the account's id and user name, and its back control. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class AccountInfoTest {
    @Test
    fun accountInfoShowsTheSignedInAccount() {
        val navHost = StandIn.openTab(R.id.nav_home)
        // Signing in comes before switching to the more tab, so the settings screen opened there
        // belongs to a signed-in viewer.
        signInAsViewer()
        (navHost.requireActivity() as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_more

        val info = openRow<AccountInfoFragment>(navHost, "Settings account info")
        val list = DataBindingUtil.getBinding<FragmentAppVerAccountInfoBinding>(info.requireView())!!.recyclerView
        // The list's adapter is only set once the screen has its data, so this waits for it before
        // reading the rows.
        StandIn.waitFor(30) { list.adapter != null }
        // The rows come from the view model's adapter, which holds the items the list shows.
        val rows = info.viewModel.adapter.value!!.currentList
        // Each row reads its label, then its value.
        val shown = { title: String ->
            val row = DataBindingUtil.getBinding<HolderSettingInfoBinding>(rowView(list, rows.indexOfFirst { (it as? ValmetroListViewItem.SettingsInfo)?.title == title }))!!
            assertTrue(onScreen(row.title)[0] in 1 until onScreen(row.info)[0])
            row.title.text.toString() to row.info.text.toString()
        }
        // shown looks up the row whose title matches, checks that the label's first screen
        // coordinate is at least 1 and below the value's, and returns the label and value texts.
        assertEquals("Account id" to "1001", shown("Account id"))
        assertEquals("Username" to "viewer", shown("Username"))
        // Its back control shows and takes the user back to the settings.
        val back = DataBindingUtil.getBinding<FragmentAppVerAccountInfoBinding>(info.requireView())!!.backBtn
        // Visible, with an image, and laid out with a width, so the control is drawn and can be
        // tapped.
        assertTrue(back.isShown && back.drawable != null && back.width > 0)
        back.performClick()
        StandIn.waitFor(10) { navHost.childFragmentManager.primaryNavigationFragment is SettingsFragment }
    }
}
