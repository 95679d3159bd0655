/*
 * Shows a list of recordings in a RecyclerView, one cell per recording, all inflated from the same
 * scheduled-recordings layout. Each view holder gets the shared strings delegate, user, cloud PVR
 * flag and navigation callback when it is created. Binding then only hands it the recording at the
 * row's position.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valvovio.R
import com.valmetro.mediaroom.tvx.NavigationActionCallback
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording

class RecordingGroupsRVAdapter(
    private var recordingList: List<SingleRecording>,
    private val strings: StringsDelegate,
    private val user: User,
    private val isCloudPvrEnabled: Boolean,
    private val navigationActionCallback: NavigationActionCallback
) : RecyclerView.Adapter<RecordingsViewHolder>() {
    /**
     * The row count is the list size, which also limits the positions that onBindViewHolder reads
     * from the list.
     */
    override fun getItemCount(): Int {
        return recordingList.size
    }

    override fun onBindViewHolder(holder: RecordingsViewHolder, position: Int) {
        holder.bind(recordingList[position])
    }

    /**
     * viewType is ignored because every row uses one layout. attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordingsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return RecordingsViewHolder(
            inflater.inflate(
                R.layout._holder_scheduled_recordings_cell,
                parent,
                false
            ),
            strings = strings,
            user = user,
            isCloudPvrEnabled = isCloudPvrEnabled,
            navigationActionCallback = navigationActionCallback
        )
    }

    companion object {
        private val NAME = RecordingGroupsRVAdapter::class.java.simpleName
    }
}
