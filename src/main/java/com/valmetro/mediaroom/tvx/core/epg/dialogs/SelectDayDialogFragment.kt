/*
 * Opened through create, which stores the day list and the callback directly on the instance
 * instead of in arguments. onCreateView builds the list adapter, and each row's click passes its
 * day to the callback and then dismisses the dialog. A recreated instance would have an empty list
 * and a no-op callback, so onCreate dismisses it at once.
 */
package com.valmetro.mediaroom.tvx.core.epg.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.valmetro.mediaroom.tvx.core.epg.databinding.EpgDialogsSelecteddaydialogfragmentBinding
import com.valmetro.mediaroom.tvx.core.epg.databinding.EpgDialogsSelecteddaydialogfragmentCellBinding
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valvovio.R
import java.time.LocalDateTime
import java.util.function.Consumer

/**
 * The guide's day picker: one row per day (label, check mark on the selected one). Picking a day
 * hands it to the callback and closes the dialog; a tap outside the list only closes it.
 */
class SelectDayDialogFragment : DialogFragment() {
    /**
     * Each entry is a day, its display label and whether it is the selected day.
     */
    private var days: List<Triple<LocalDateTime, String, Boolean>> = emptyList()
    /**
     * No-op until create sets it, so a click on a dialog built another way does nothing beyond
     * closing it.
     */
    private var callback: Consumer<Triple<LocalDateTime, String, Boolean>> = Consumer { }

    companion object {
        /**
         * The class's simple name, available to callers as a stable name for this dialog.
         */
        val NAME: String = SelectDayDialogFragment::class.java.simpleName

        fun create(
            days: List<Triple<LocalDateTime, String, Boolean>>,
            callback: Consumer<Triple<LocalDateTime, String, Boolean>>
        ): SelectDayDialogFragment = SelectDayDialogFragment().apply {
            this.days = days
            this.callback = callback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.EpgSelectedDayDialogTheme)
        // The day list and callback are only passed in through create(), so a recreated dialog closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = EpgDialogsSelecteddaydialogfragmentBinding.inflate(inflater, container, false)
        // The title text comes from the SDK's strings.
        binding.title.text = sdk.forStrings.days.get()
        binding.background.setOnClickListener { dismiss() }
        binding.recyclerView.adapter = DayAdapter()
        return binding.root
    }

    private inner class DayAdapter : RecyclerView.Adapter<DayViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DayViewHolder(EpgDialogsSelecteddaydialogfragmentCellBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = days.size

        override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
            val day = days[position]
            holder.binding.title.text = day.second
            // INVISIBLE rather than GONE keeps the check mark's space, so unselected labels line
            // up with the selected one.
            holder.binding.image.visibility = if (day.third) View.VISIBLE else View.INVISIBLE
            holder.binding.root.setOnClickListener {
                // The callback runs before dismiss, while the dialog is still attached.
                callback.accept(day)
                dismiss()
            }
        }
    }

    private class DayViewHolder(val binding: EpgDialogsSelecteddaydialogfragmentCellBinding) :
        RecyclerView.ViewHolder(binding.root)
}
