/*
 * Holds one series recording as state and derives from it a subtitle, an episodes adapter and a
 * list of edit and delete action buttons. The recording flow is the single source: the subtitle
 * and adapter are rebuilt from it on each emission, while the buttons are recomputed only when
 * onActionCompleted runs. That call first reloads the recording from the repository and then
 * rebuilds the buttons, so the buttons see the refreshed value.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.valvovio.R
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.GroupRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingGroupsRVAdapter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update

class RecordingSeriesDetailsViewModel(
    val strings: StringsDelegate,
    val user: User,

    private val featureEnabler: FeatureEnabler,

    private val recordingsRepository: RecordingsRepository,
    initialRecording: GroupRecording
) : BaseViewModel() {
    private val _recording = MutableStateFlow(initialRecording)
    val recording: StateFlow<GroupRecording> = _recording.asStateFlow()

    /**
     * Must stay declared after _recording, because getCtaList reads recording.value during
     * construction and an earlier initializer would see it unset.
     */
    private val _actionButtons = MutableStateFlow<List<ValmetroListViewItem>>(getCtaList())
    val actionButtons: StateFlow<List<ValmetroListViewItem>> = _actionButtons.asStateFlow()

    /**
     * Example: three episodes with status Cancelled give 3, a space and the lowercased recorded
     * string; any status other than Recorded, Recording or Cancelled uses the scheduled string.
     */
    val episodeSubTitle: LiveData<String> = recording.mapLatest {
        it.episodes.size.toString() +
                " " +
                (if (it.status == "Recorded" || it.status == "Recording" || it.status == "Cancelled") {
                    strings.getString("recorded")
                } else {
                    strings.getString("scheduled")
                }).lowercase()
    }.asLiveData()


    /**
     * A new adapter is built for each recording emission rather than updated in place.
     */
    val episodesAdapter: LiveData<RecordingGroupsRVAdapter> = recording.mapLatest {
        RecordingGroupsRVAdapter(
            it.episodes,
            strings,
            user,
            featureEnabler.cloudPvrEnabled,
            this
        )
    }.asLiveData()

    /**
     * Order matters: getCtaList reads recording.value, so the recording is refreshed before the
     * buttons.
     */
    fun onActionCompleted() {
        updateRecording()
        updateActionButtons()
    }

    fun updateRecording() {
        val recording = recording.value

        // A match needs the same id, uaId and status; with no match the current recording stays as
        // it is.
        val updatedRecording = recordingsRepository.recordings.value.firstOrNull {
            it is GroupRecording &&
                    it.id == recording.id &&
                    it.uaId == recording.uaId &&
                    it.status == recording.status
        }

        if (updatedRecording != null) {
            _recording.update { updatedRecording as GroupRecording }
        }
    }

    private fun updateActionButtons() {
        _actionButtons.update { getCtaList() }
    }

    private fun getCtaList(): List<ValmetroListViewItem> = recording.value
        .let { recording ->
            val hasRecordedStatus = recording.status == "Recorded"
            val isCancelled = recording.status == "Cancelled"
            // Example: a Recorded series, a user without the CPVR package and no episode still
            // Recording shows delete; a single Recording episode hides it.
            val showDeleteAction = (hasRecordedStatus || isCancelled) &&
                    !user.hasCPVRPackage &&
                    recording.episodes.none { it.status == "Recording" }
            // Edit shows whenever cloud PVR is off; with it on, only Scheduled or Conflicted
            // series get it, so a Recorded series then has delete at most.
            val showEditAction = !featureEnabler.cloudPvrEnabled ||
                    recording.status == "Scheduled" ||
                    recording.status == "Conflicted"

            mutableListOf<ValmetroListViewItem>()
                .apply {
                    if (showEditAction) {
                        add(createEditSecondaryCta())
                    }
                    if (showDeleteAction) {
                        add(
                            ValmetroListViewItem.SecondaryCTA(
                                strings.getString("delete_series"),
                                R.drawable.ic_delete_icon
                            ) {
                                // The bundle reads recording.value when tapped, so it carries the
                                // latest recording, not the one current when the list was built.
                                navigate(
                                    BaseViewModel.NavigationEvent.ToId(
                                        R.id.action_to_delete_dialog,
                                        bundleOf("keyRecordingItem" to this@RecordingSeriesDetailsViewModel.recording.value)
                                    )
                                )
                            }
                        )
                    }
                }
        }

    private fun createEditSecondaryCta(): ValmetroListViewItem {
        return ValmetroListViewItem.SecondaryCTA(
            strings.getString("edit_series"),
            R.drawable.ic_edit_icon
        ) {
            navigate(
                BaseViewModel.NavigationEvent.ToId(
                    R.id.action_to_editRecordingsFragment,
                    bundleOf("keyRecordingItem" to recording.value)
                )
            )
        }
    }
}
