package com.valmetro.mediaroom.tvx.ui.main.settings

import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.databinding.HolderSettingSwitchBinding
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valvovio.R
import com.valvovio.start.StandIn
import com.valvovio.start.signInAsViewer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The view of the list's row at the position, scrolled to and laid out as a user scrolls to it. */
internal fun rowView(list: RecyclerView, position: Int): View {
    list.scrollToPosition(position)
    shadowOf(Looper.getMainLooper()).idle()
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Where the view is on the screen: left, top. */
internal fun onScreen(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }

/** T26, T27: the more tab lists a signed-in viewer's settings, each switch beside its label; the app version row opens the app info screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class SettingsHubTest {
    @Test
    fun moreTabListsSettingsAndOpensAppInfo() {
        // A signed-in viewer's settings hold switches.
        val navHost = StandIn.openTab(R.id.nav_home)
        signInAsViewer()
        (navHost.requireActivity() as MainActivity).binding.bottomNavigationView.selectedItemId = R.id.bottom_nav_more
        val settings = settingsOf(navHost)
        val list = settings.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        val rows = settings.viewModel.settingsList.value!!

        val switch = DataBindingUtil.getBinding<HolderSettingSwitchBinding>(rowView(list, rows.indexOfFirst { it is ValmetroListViewItem.SwitchItem }))!!
        val (labelLeft, labelTop) = onScreen(switch.title)
        val (switchLeft, switchTop) = onScreen(switch.switchButton)
        assertTrue(labelLeft > 0 && labelLeft < switchLeft && switchTop < labelTop + switch.title.height)

        rowView(list, rows.indexOfFirst { (it as? ValmetroListViewItem.AppNavigation)?.title == "App version info" }).performClick()
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is AppVersionInfoFragment }
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment!!.view != null)
    }
}
