package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import com.valmetro.mediaroom.tvx.databinding.FragmentPinBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSettingSwitchBinding
import com.valmetro.mediaroom.tvx.databinding.HolderSettingsParentalRatingBinding
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.settings.nodes
import com.valmetro.mediaroom.tvx.ui.main.settings.onScreen
import com.valmetro.mediaroom.tvx.ui.main.settings.rowView
import com.valmetro.mediaroom.tvx.ui.main.settings.row
import com.valmetro.mediaroom.tvx.ui.main.settings.settingsOf
import com.valmetro.mediaroom.tvx.ui.main.settings.texts
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valvovio.R
import com.valmetro.mediaroom.tvx.profile.ui.moreTab
import com.valvovio.start.StandIn
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The more tab's Parental pin row (config parental_pin) shows the PIN off for the stand-in's viewer and opens its
 * settings, where the switch sets the PIN (typed twice), Change pin changes it (current, new, confirmed) and the switch turns it off
 * with the new PIN (the stand-in refuses any other), after which the row reads off again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class PinSettingsTest {
    @Test
    fun parentalPinRowSetsChangesAndTurnsOffThePin() {
        val navHost = moreTab() // signed in, then the more tab, whose list then holds the account's rows
        val row = settingsOf(navHost).row("Parental pin")
        assertTrue(texts(row).toString(), "Off stb" in texts(row))
        row.performClick()
        StandIn.waitFor(30) { navHost.childFragmentManager.primaryNavigationFragment is PinFragment }

        val list = DataBindingUtil.getBinding<FragmentPinBinding>(navHost.childFragmentManager.primaryNavigationFragment!!.requireView())!!.recyclerView
        val items = { (list.adapter as ListAdapter<*, *>).currentList }
        fun switch() = DataBindingUtil.getBinding<HolderSettingSwitchBinding>(rowView(list, items().indexOfFirst { it is ValmetroListViewItem.SwitchItem }))!!.switchButton
        fun type(vararg pins: String) { // each PIN a key at a time, as a user types, in the PIN dialog
            StandIn.waitFor(10) { ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog()
            for (pin in pins) {
                StandIn.waitFor(10) { dialog.window!!.decorView.nodes().any { SemanticsActions.SetText in it.config } }
                for (typed in pin.indices.map { pin.substring(0, it + 1) }) {
                    dialog.window!!.decorView.nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(typed))
                    StandIn.waitFor(5) { true }
                }
            }
            StandIn.waitFor(30) { !dialog.isShowing }
        }
        StandIn.waitFor(10) { list.findViewHolderForAdapterPosition(0) != null }
        assertFalse(switch().isChecked)
        switch().performClick()
        type("1234", "1234")
        StandIn.waitFor(30) { items().any { (it as? ValmetroListViewItem.AppNavigation)?.title == "Change pin stb" } }
        assertTrue(sdk.cache.user.value.isParentalPinEnabled())

        rowView(list, items().indexOfFirst { (it as? ValmetroListViewItem.AppNavigation)?.title == "Change pin stb" }).performClick()
        type("1234", "5678", "5678")
        switch().performClick()
        type("5678")
        StandIn.waitFor(30) { !sdk.cache.user.value.isParentalPinEnabled() && !switch().isChecked }
        navHost.navController.navigateUp()
        StandIn.waitFor(30) { "Off stb" in texts(settingsOf(navHost).row("Parental pin")) }
    }
}

/** With profiles off (the ratings are the PIN screen's then), the PIN set shows the ratings; a locked one reads its text, then the lock
 * (a class of its own: the stand-in's state lasts for its JVM). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class PinRatingsTest {
    @Test
    fun aLockedRatingShowsTheLock() {
        StandIn.start().state["sdk.profilesOff"] = true
        val navHost = moreTab()
        settingsOf(navHost).row("Parental pin").performClick()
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
