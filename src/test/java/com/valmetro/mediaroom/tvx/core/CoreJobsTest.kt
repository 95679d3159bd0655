/*
 * Checks two core UI helpers under Robolectric. core.message builds a MessageDialogFragment whose
 * title, message and button label come from its arguments, and whose positive button passes the
 * dialog itself to the action. The main screen's coreUseCase.toast shows its text in a snackbar
 * view whose text is limited to six lines.
 */
package com.valmetro.mediaroom.tvx.core

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.valmetro.mediaroom.tvx.core.ui.common.fragment.MessageDialogFragment
import com.valmetro.mediaroom.tvx.ui.main.MainActivity
import com.valvovio.R
import com.valvovio.start.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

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
        // Runs the pending main-looper tasks, including the fragment transaction that shows the
        // dialog, so requireView has a view to return.
        shadowOf(Looper.getMainLooper()).idle()

        val view = dialog.requireView()
        assertEquals("Recording failed", view.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals("No space left", view.findViewById<TextView>(R.id.message)!!.text.toString())
        val ok = view.findViewById<TextView>(R.id.positiveButton)!!
        assertEquals("OK", ok.text.toString())
        ok.performClick()
        // Runs any work that the click posted to the main looper before the check.
        shadowOf(Looper.getMainLooper()).idle()
        // The action receives the same dialog instance that core.message returned.
        assertSame(dialog, clicked)
    }

    /** The styled toast the player shows (e.g. "fast forward disabled"), through the main screen's core use case. */
    @Test
    @Config(application = StandIn.BoundApp::class)
    fun toastShowsItsTextOverTheScreen() {
        val main = StandIn.openTab(R.id.nav_home).requireActivity() as MainActivity

        main.coreUseCase.toast(main.binding.root, "Fast forward is not available").show()
        shadowOf(Looper.getMainLooper()).idle()

        val text = main.findViewById<TextView>(R.id.snackbar_text)!!
        assertEquals("Fast forward is not available", text.text.toString())
        assertEquals(6, text.maxLines)
    }
}
