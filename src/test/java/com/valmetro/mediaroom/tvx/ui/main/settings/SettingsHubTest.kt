package com.valmetro.mediaroom.tvx.ui.main.settings

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.adobe.marketing.mobile.MobileCore
import com.valmetro.mediaroom.tvx.App
import com.valmetro.mediaroom.tvx.databinding.HolderSettingSwitchBinding
import com.valmetro.mediaroom.tvx.profile.ui.moreTab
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The view of the list's row at the position, scrolled to and laid out as a user scrolls to it. */
internal fun rowView(list: RecyclerView, position: Int): View {
    list.scrollToPosition(position)
    shadowOf(Looper.getMainLooper()).idle()
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Where the view is on the screen: left, top. */
internal fun onScreen(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }

/** The more tab lists a signed-in viewer's settings, each switch beside its label; the app version row opens the app info screen; its switches. */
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

    /** Cancel in the streaming over mobile data confirmation leaves the switch showing the setting (on). */
    @Test
    fun aCancelledStreamingChangeLeavesTheSwitchAsItWas() {
        val settings = settingsOf(moreTab())
        settings.row("Settings streaming info").views().filterIsInstance<CompoundButton>().single().performClick()
        StandIn.waitFor(5) { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        assertTrue(App.get().streamingOverMobileDataSetting)
        assertTrue(settings.row("Settings streaming info").views().filterIsInstance<CompoundButton>().single().isChecked)
    }

    /** Dismissing the restart prompt of the playback performance switch leaves the setting and its switch as they were. */
    @Test
    fun aDismissedRestartPromptLeavesPlaybackPerformanceAsItWas() {
        val settings = settingsOf(moreTab())
        val before = App.get().softwarePlaybackEnabled
        settings.row("Settings playback performance").views().filterIsInstance<CompoundButton>().single().performClick()
        StandIn.waitFor(5) { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().cancel()

        assertEquals(before, App.get().softwarePlaybackEnabled)
        assertEquals(before, settings.row("Settings playback performance").views().filterIsInstance<CompoundButton>().single().isChecked)
    }
}

/** Opening the more tab from the bottom bar records the settings hub's page at the analytics stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class SettingsHubPageTest {
    @Test
    fun moreTabRecordsTheSettingsPage() {
        val navHost = StandIn.openTab(R.id.nav_home)
        (navHost.requireActivity() as MainActivity).binding.bottomNavigationView.findViewById<View>(R.id.bottom_nav_more)!!.performClick()
        settingsOf(navHost)
        assertTrue(MobileCore.STATES.any { it.key.endsWith("/settings/index") })
    }
}

/** The hub's support and privacy rows open the links of config.json's app_settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class SettingsHubLinksTest {
    @Test
    fun supportAndPrivacyRowsOpenTheirLinks() {
        val navHost = StandIn.openTab(R.id.bottom_nav_more)
        val settings = settingsOf(navHost)
        val list = settings.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val links = settings.viewModel.settingsList.value!!.withIndex().filter { it.value is ValmetroListViewItem.WebLink }.map { it.index }
        val opened = links.map { position ->
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            StandIn.awaitNextActivity(settings.requireActivity()).data.toString()
        }
        val base = StandIn.start().base()
        assertTrue(opened.toString(), opened.containsAll(listOf("$base/help/support?lang=en", "$base/help/privacy?lang=en")))
    }
}
