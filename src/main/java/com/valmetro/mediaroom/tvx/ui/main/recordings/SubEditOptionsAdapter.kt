/*
 * Shows sub-options as rows and checks the row whose title matches the current setting. A click
 * makes that row's text the new setting and reports the option to the edit view model. It then
 * turns the text into a view model field chosen by this list's title, reloads the settings list
 * and rebinds every row so the check mark moves. The setting is the only state this adapter
 * changes.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valvovio.R
import com.valmetro.mediaroom.tvx.databinding.HolderRecordOptionItemBinding
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.SubOption
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingsEditViewModel

class SubEditOptionsAdapter(
    private val title: String,
    private var setting: String,
    private val list: List<SubOption>,
    private val recordingsEditViewModel: RecordingsEditViewModel
) :
    RecyclerView.Adapter<SubEditOptionsAdapter.SubEditOptionVH>() {

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(
        holder: SubEditOptionVH,
        position: Int
    ) {
        val currentItem = list[position]
        val title = currentItem.title
        holder.binding.title.text = title
        // The comparison ignores case, so a setting of "ON" checks a row titled "On".
        if (setting.equals(title, true)) {
            holder.binding.checkMark.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the check mark's space, so unchecked rows keep the
            // same layout.
            holder.binding.checkMark.visibility = View.INVISIBLE
        }
        holder.bind(currentItem)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SubEditOptionVH {
        val holder = LayoutInflater.from(parent.context)
            .inflate(R.layout._holder_record_option_item, parent, false)
        return SubEditOptionVH(holder)
    }

    inner class SubEditOptionVH(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val binding = HolderRecordOptionItemBinding.bind(itemView)
        fun bind(subOption: SubOption) {
            itemView.setOnClickListener {
                // The shown text was set from this option's title in onBindViewHolder, so the
                // setting becomes that title.
                setting = binding.title.text.toString()
                recordingsEditViewModel.onSubOptionSelected(subOption)
                updateMainEditOptions(setting)
                // Rebinding all rows clears the old check mark and shows the new one.
                notifyDataSetChanged()
            }
        }
    }


    private fun updateMainEditOptions(textSelectedInUi: String) {
        if (title == sdk.forStrings.keep_until.get()) {
            recordingsEditViewModel.isAutoDeletionEnabled = (
                textSelectedInUi.equals(
                    sdk.forStrings.keep_until_space_needed.get(),
                    true
                )
            )
        }
        else if (title == sdk.forStrings.stop_recording.get()) {
            // Matching here is exact, unlike the case-insensitive checks above. Text that matches
            // no branch gives 0, the same as the scheduled end time. For example, the 15-minute
            // option gives 15 × 60 = 900 seconds.
            val seconds = when (textSelectedInUi) {
                sdk.forStrings.at_scheduled_end_time.get() -> {
                    0
                }

                sdk.forStrings.stop_recording_5_mins.get() -> {
                    300
                }

                sdk.forStrings.stop_recording_15_mins.get() -> {
                    900
                }

                sdk.forStrings.stop_recording_30_mins.get() -> {
                    1800
                }

                sdk.forStrings.stop_recording_1_hour.get() -> {
                    3600
                }

                sdk.forStrings.stop_recording_2_hours.get() -> {
                    7200
                }

                sdk.forStrings.stop_recording_3_hours.get() -> {
                    10800
                }

                else -> {
                    0
                }
            }
            recordingsEditViewModel.postPadding = seconds
        }
        // This runs for every title, including titles that set neither field.
        recordingsEditViewModel.loadRecordSettingList()
    }
}
