/*
 * Renders the recordings list from one submitted list that mixes recording rows with a filters
 * row, and ListAdapter diffs updates through RecordingsDiffCallback. Each item's subtype picks a
 * view type, and the view type picks which holder is created. Binding casts the item back to the
 * subtype that holder expects.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.valvovio.R
import com.valmetro.mediaroom.tvx.bind
import com.valmetro.mediaroom.tvx.databinding.ListItemRecordingFiltersBinding
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingsViewHolder
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingUiItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingUiItem.FiltersItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingUiItem.RecordingItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.BrowseRecordingsViewModel

class RecordingsAdapter(private val viewModel: BrowseRecordingsViewModel) :
    ListAdapter<RecordingUiItem, RecyclerView.ViewHolder>(RecordingsDiffCallback) {

    private companion object {
        const val CELL_VIEW = 101
        const val LIST_FILTER_VIEW = 102
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else, so these two subtypes are every case it must cover.
        return when (getItem(position)) {
            is RecordingItem -> CELL_VIEW
            is FiltersItem -> LIST_FILTER_VIEW
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is RecordingsViewHolder -> {
                // The cast holds because this holder is created only for CELL_VIEW, which
                // getItemViewType returns only for RecordingItem.
                holder.bind((item as RecordingItem).recording)
            }

            is RecordingFiltersViewHolder -> {
                holder.bind(item as FiltersItem)
            }
        }
    }

    /**
     * Any view type other than the two declared constants throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            CELL_VIEW -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout._holder_scheduled_recordings_cell, parent, false)
                // These view model values are read once when the holder is created, so a recycled
                // holder keeps them across rebinds.
                RecordingsViewHolder(
                    view,
                    viewModel.strings,
                    viewModel.user,
                    viewModel.isCloudPvrEnabled(),
                    viewModel
                )
            }

            LIST_FILTER_VIEW -> {
                val binding: ListItemRecordingFiltersBinding = parent.bind(R.layout.list_item_recording_filters)
                RecordingFiltersViewHolder(binding, viewModel)

            }

            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }
}
