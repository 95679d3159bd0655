/*
 * Binds the header row of the recordings list: its title and two icon buttons whose tint shows
 * whether sorting or filtering is on, with taps forwarded to the browse view model.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.adapter

import androidx.recyclerview.widget.RecyclerView

import com.valvovio.R
import com.valmetro.mediaroom.tvx.databinding.ListItemRecordingFiltersBinding
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingUiItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.BrowseRecordingsViewModel

class RecordingFiltersViewHolder(
    private val binding: ListItemRecordingFiltersBinding,
    private val recordingsViewModel: BrowseRecordingsViewModel
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(filtersItem: RecordingUiItem.FiltersItem) {
        with(binding) {
            titleText.text = filtersItem.title
            // Green marks an enabled sort and white a disabled one; the filter tint below uses the
            // same rule, written with the condition negated.
            sortBtn.setColorFilter(
                sortBtn.context.getColor(
                    if (filtersItem.sortEnabled) R.color.valmetro_green_57
                    else R.color.valmetro_white_ff
                )
            )
            // Listeners are set on every bind, replacing those of any earlier item this holder
            // showed.
            sortBtn.setOnClickListener {
                recordingsViewModel.onSort()
            }
            filterBtn.setColorFilter(
                filterBtn.context.getColor(
                    if (!filtersItem.filterEnabled) R.color.valmetro_white_ff
                    else R.color.valmetro_green_57
                )
            )
            filterBtn.setOnClickListener {
                recordingsViewModel.onFilter()
            }
        }
    }
}
