/*
 * Tells DiffUtil how entries in the recordings list change. Item identity is decided by subtype
 * alone. Content is decided by recording equality for three recording kinds and by plain equality
 * for the filters row.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.adapter

import androidx.recyclerview.widget.DiffUtil

import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.EpisodeRecordingImpl
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.MovieRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingUiItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingUiItem.FiltersItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingUiItem.RecordingItem

object RecordingsDiffCallback : DiffUtil.ItemCallback<RecordingUiItem>() {
    /**
     * Any two entries of the same subtype count as the same item, while a RecordingItem is never
     * the same item as a FiltersItem.
     */
    override fun areItemsTheSame(oldItem: RecordingUiItem, newItem: RecordingUiItem) =
        oldItem::class == newItem::class

    override fun areContentsTheSame(oldItem: RecordingUiItem, newItem: RecordingUiItem) =
        when (oldItem) {
            is RecordingItem -> {
                // This is null when the new entry is a FiltersItem, which makes each comparison
                // below false.
                val newRecording: SingleRecording? = (newItem as? RecordingItem)?.recording
                // A recording of any other type, or one whose new entry holds a different type,
                // compares as changed.
                when (val recording = oldItem.recording) {
                    is EpisodeRecordingImpl -> {
                        (newRecording as? EpisodeRecordingImpl) == recording
                    }

                    is SeriesRecording -> {
                        (newRecording as? SeriesRecording) == recording
                    }

                    is MovieRecording -> {
                        (newRecording as? MovieRecording) == recording
                    }

                    else -> false
                }
            }

            is FiltersItem -> {
                oldItem == newItem as? FiltersItem
            }
        }

    override fun getChangePayload(oldItem: RecordingUiItem, newItem: RecordingUiItem): Any {
        // The payload depends only on the old entry's type.
        return if(oldItem is RecordingItem) "recording changed"
        else "filter changed"
    }
}
