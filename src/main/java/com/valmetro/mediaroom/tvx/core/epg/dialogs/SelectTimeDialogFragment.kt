/*
 * A time picker dialog fragment that starts at the hour and minute of a given epoch-millisecond
 * time. It reports the picked time as epoch milliseconds on that same day in the system zone. The
 * OK button is rewired so it does not auto-dismiss. The callback receives the fragment itself so
 * it can close the dialog.
 */
package com.valmetro.mediaroom.tvx.core.epg.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.function.BiConsumer

class SelectTimeDialogFragment : DialogFragment() {
    private var currentTimeMills: Long = 0
    /**
     * This no-op default means a fragment made without create() does nothing when OK is pressed.
     */
    private var callback: BiConsumer<SelectTimeDialogFragment, Long> = BiConsumer { _, _ -> }

    companion object {
        val NAME = SelectTimeDialogFragment::class.java.simpleName

        fun create(currentTimeMills: Long, callback: BiConsumer<SelectTimeDialogFragment, Long>): SelectTimeDialogFragment =
            SelectTimeDialogFragment().apply {
                this.currentTimeMills = currentTimeMills
                this.callback = callback
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The time and callback are only passed in through create(), so a recreated dialog closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // For example, a start time of 09:15:42 with 14:30 picked gives that day at 14:30:00.000
        // local time; the seconds of the start time are dropped.
        val time = LocalDateTime.ofInstant(Instant.ofEpochMilli(currentTimeMills), ZoneId.systemDefault())
        return TimePickerDialog(requireContext(), AlertDialog.THEME_HOLO_DARK, { _, hour, minute ->
            callback.accept(this, ZonedDateTime.of(time.year, time.monthValue, time.dayOfMonth, hour, minute, 0, 0, ZoneId.systemDefault())
                .toInstant().toEpochMilli())
        }, time.hour, time.minute, false)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as TimePickerDialog?
        if (dialog != null) {
            // Handle OK directly instead of the button's default auto-dismiss
            val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            // Runs the dialog's own positive handling, which calls the time-set listener, but
            // skips the default auto-dismiss, so the dialog stays open until the callback
            // dismisses it.
            button.setOnClickListener { v: View? -> dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE) }
        }
    }
}
