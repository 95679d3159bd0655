/*
 * Opens the day and time picker dialogs for an activity, one at a time. Each show call first runs
 * clear, which dismisses any showing plain Dialog and any day or time fragment found by its tag.
 * It then shows the new fragment under its NAME tag.
 */
package com.valmetro.mediaroom.tvx.core.epg.dialogs

import android.app.Dialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import java.time.LocalDateTime
import java.util.function.BiConsumer
import java.util.function.Consumer

class Dialogs(private val activity: FragmentActivity) {
    private var dialog: Dialog? = null

    fun clear() {
        if (dialog?.isShowing == true) {
            dialog!!.dismiss()
            dialog = null
        }
        // The lookup is by tag rather than by a held reference, so fragments restored by the
        // fragment manager are dismissed too; dismissAllowingStateLoss also works after state has
        // been saved.
        for (tag in listOf(SelectDayDialogFragment.NAME, SelectTimeDialogFragment.NAME)) {
            (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
        }
    }

    fun showDay(days: List<Triple<LocalDateTime, String, Boolean>>, callback: Consumer<Triple<LocalDateTime, String, Boolean>>) {
        clear()
        SelectDayDialogFragment.create(days, callback)
            .show(activity.supportFragmentManager, SelectDayDialogFragment.NAME)
    }

    fun showTime(currentTimeMills: Long, callback: BiConsumer<SelectTimeDialogFragment, Long>) {
        clear()
        SelectTimeDialogFragment.create(currentTimeMills, callback)
            .show(activity.supportFragmentManager, SelectTimeDialogFragment.NAME)
    }
}
