/*
 * Shows a PinDialogFragment on a bare FragmentActivity and checks that the callback fires only
 * once four digits are in the pin field, passing those digits with cancelled set to false.
 */
package com.valmetro.mediaroom.tvx.core

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.poovam.pinedittextfield.SquarePinField
import com.valmetro.mediaroom.tvx.core.ui.common.fragment.pin.PinDialogFragment
import com.valvovio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PinDialogFragmentTest {

    @Test
    fun pinDialogHandsOnFourDigits() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val entered = mutableListOf<Pair<String, Boolean>>()
        val dialog = PinDialogFragment(activity)

        dialog.show(title = "Enter your PIN", subtitle = "Parental control") { pin, cancelled ->
            entered += pin to cancelled
        }
        // Runs the transaction that show queued, so the dialog's view exists.
        shadowOf(Looper.getMainLooper()).idle()

        val pinView = dialog.requireView().findViewById<SquarePinField>(R.id.pinView)!!
        pinView.setText("123")
        // Three digits are too few, so the callback has not been called yet.
        assertTrue(entered.isEmpty())
        pinView.setText("12345")
        // Five digits were set, yet the callback ran exactly once and received only the first
        // four.
        assertEquals(listOf("1234" to false), entered)
    }
}
