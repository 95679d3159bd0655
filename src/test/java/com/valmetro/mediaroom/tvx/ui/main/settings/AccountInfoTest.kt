package com.valmetro.mediaroom.tvx.ui.main.settings

import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T27: a signed-in viewer's settings open the account info screen with the account's id and user name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class AccountInfoTest {
    @Test
    fun accountInfoShowsTheSignedInAccount() {
        val navHost = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        (navHost.requireActivity() as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_more

        val info = openRow<AccountInfoFragment>(navHost, "Settings account info")
        val rows = info.viewModel.adapter.value!!.currentList.filterIsInstance<ValmetroListViewItem.SettingsInfo>()
        assertEquals("1001", rows.single { it.title == "Account id" }.info)
        assertEquals("viewer", rows.single { it.title == "Username" }.info)
    }
}
