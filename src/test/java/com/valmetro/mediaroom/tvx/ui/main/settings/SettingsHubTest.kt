package com.valmetro.mediaroom.tvx.ui.main.settings

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.adobe.marketing.mobile.MobileCore
import com.valmetro.mediaroom.tvx.App
import com.valmetro.mediaroom.tvx.profile.ui.moreTab
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** T26, T27: the more tab lists the settings; the app version row opens the app info screen; its switches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class SettingsHubTest {
    @Test
    fun moreTabListsSettingsAndOpensAppInfo() {
        val navHost = StandIn.openTab(R.id.bottom_nav_more)
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is SettingsFragment }
        val settings = (navHost.childFragmentManager.primaryNavigationFragment as SettingsFragment).viewModel.settingsList
        StandIn.waitFor(30) { settings.value.orEmpty().isNotEmpty() }

        val rows = settings.value!!.filterIsInstance<ValmetroListViewItem.AppNavigation>()
        rows.single { it.title == "App version info" }.action()
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is AppVersionInfoFragment }
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment!!.view != null)
    }

    /** Issue 29: Cancel in the streaming over mobile data confirmation leaves the switch showing the setting (on). */
    @Test
    fun aCancelledStreamingChangeLeavesTheSwitchAsItWas() {
        val settings = settingsOf(moreTab())
        settings.row("Settings streaming info").views().filterIsInstance<CompoundButton>().single().performClick()
        StandIn.waitFor(5) { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        assertTrue(App.get().streamingOverMobileDataSetting)
        assertTrue(settings.row("Settings streaming info").views().filterIsInstance<CompoundButton>().single().isChecked)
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
