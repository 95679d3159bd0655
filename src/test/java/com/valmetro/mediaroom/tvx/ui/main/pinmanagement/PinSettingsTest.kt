package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.ui.main.SplashActivity
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** T28: the parental PIN settings show the PIN off for the stand-in's user; switching it on opens the PIN dialog to set it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandIn.BoundApp::class)
class PinSettingsTest {
    @Test
    fun switchingTheParentalPinOnAsksToSetIt() {
        StandIn.awaitNextActivity(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
        val pin = GlobalContext.get().get<PinViewModel> { parametersOf(true) }
        StandIn.waitFor(10) { pin.adapter.value != null }
        val switch = pin.adapter.value!!.currentList.filterIsInstance<ValmetroListViewItem.SwitchItem>().single()
        assertFalse(switch.enabled)
        switch.action(true)
        pin.navigationEvent.observeForever {}
        StandIn.waitFor(10) { pin.navigationEvent.value is BaseViewModel.NavigationEvent.ToId }
        val event = pin.navigationEvent.value as BaseViewModel.NavigationEvent.ToId
        assertEquals(R.id.action_to_enter_pin, event.id)
        assertEquals(PinManagementActions.SET_PIN, event.args!!.getSerializable("pinAction"))
    }
}
