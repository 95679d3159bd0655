/*
 * Supplies SingleRecording rows to a RecyclerView. Submitted lists are diffed off the main thread
 * through AsyncDifferConfig with ItemCallback. Each row inflates baselist_card and is bound by
 * RecordingViewHolder, which gets the view model and action handler given to the adapter.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.recordings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.valmetro.mediaroom.tvx.core.playback.PlaybackViewModel
import com.valmetro.mediaroom.tvx.core.playback.R
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

class RecordingsListAdapter(
    private val playbackViewModel: PlaybackViewModel,
    private val recordingsActions: RecordingListActions
) : ListAdapter<SingleRecording, RecordingViewHolder>(
    AsyncDifferConfig.Builder(ItemCallback()).build()
) {

    /**
     * Two recordings count as the same row when contentId matches, and as unchanged when uaId
     * matches; no other field is compared, so changes elsewhere cause no rebind.
     */
    private class ItemCallback : DiffUtil.ItemCallback<SingleRecording>() {

        override fun areContentsTheSame(oldItem: SingleRecording, newItem: SingleRecording): Boolean {
            return oldItem.uaId == newItem.uaId
        }

        override fun areItemsTheSame(oldItem: SingleRecording, newItem: SingleRecording): Boolean {
            return oldItem.contentId == newItem.contentId
        }
    }

    /**
     * The id is the adapter position, so a recording that moves gets a different id.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun onBindViewHolder(holder: RecordingViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordingViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself.
        val baseListCardView = LayoutInflater.from(parent.context).inflate(R.layout.baselist_card, parent, false)
        return RecordingViewHolder(baseListCardView, playbackViewModel, recordingsActions)
    }
}
