package com.valmetro.mediaroom.tvx.core

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.valmetro.mediaroom.tvx.core.ui.common.fragment.MessageDialogFragment
import com.valvovio.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CoreJobsTest {

    @Test
    fun messageDialogShowsItsTextAndItsButtonRunsTheAction() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var clicked: MessageDialogFragment? = null

        val dialog = core.message(
            activityContext = activity,
            title = "Recording failed",
            message = "No space left",
            positiveButtonProperties = MessageDialogFragment.ButtonProperties("OK", true) { clicked = it }
        )
        shadowOf(Looper.getMainLooper()).idle()

        val view = dialog.requireView()
        assertEquals("Recording failed", view.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("No space left", view.findViewById<TextView>(R.id.message)!!.text.toString())
        val ok = view.findViewById<TextView>(R.id.positiveButton)!!
        assertEquals("OK", ok.text.toString())
        ok.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(dialog, clicked)
    }
}
