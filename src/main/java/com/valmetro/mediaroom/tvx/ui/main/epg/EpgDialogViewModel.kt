/*
 * Gives the EPG dialog its recording options and the result of scheduling a recording. The
 * existing recording for the program is looked up once, in init. That lookup sets recording and
 * isSeries, and getOptionsList reads both on every call. addRecording schedules in viewModelScope
 * and maps the returned status onto recordingStatus. A conflicting result is also kept in
 * conflictedRecording.
 */
package com.valmetro.mediaroom.tvx.ui.main.epg

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.calculateStatus
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.dialogs.DialogItemsListType
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingOptionsListProviderImpl
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingState
import kotlinx.coroutines.launch

class EpgDialogViewModel(
    val program: Container,
    private val channel: Container,
    private val featureEnabler: FeatureEnabler,
    private val recordingsRepository: RecordingsRepository,
    private val strings: StringsDelegate,
    private val isLoggedIn: Boolean,
    private val channelsRepository: ChannelsRepository
) : BaseViewModel() {
    /**
     * Set only when a schedule result has status "Conflicted". The setter is private and nothing
     * here clears it, so it keeps the last conflict.
     */
    var conflictedRecording: SingleRecording? = null
        private set

    var recording: SingleRecording? = null
        private set

    /**
     * True only for a live program with a positive seriesId, so a live program with seriesId 0 is
     * false. It serves as the isSeries fallback when no recording is found.
     */
    private val isSeriesProgram = program.isLive() && (program.metadata.seriesId > 0)
    /**
     * Both the global recordings feature and the channel's own flag must allow recording.
     */
    private val recordEnabled = featureEnabler.recordingsEnabled && channel.isRecordable
    private var isSeries = isSeriesProgram
    /**
     * Exposed read-only, but backed by a MutableLiveData that emitRecordingStatus casts to. It has
     * no initial value, so observers get nothing until a schedule result arrives.
     */
    val recordingStatus: LiveData<RecordingState> = MutableLiveData()


    /**
     * Initializers run in declaration order, so isSeriesProgram is already set when
     * refreshRecording falls back to it.
     */
    init {
        refreshRecording()
    }

    /**
     * postValue hands the value to the main thread, so it can be called from the coroutine. If
     * several posts land before delivery, only the last reaches observers.
     */
    private fun emitRecordingStatus(state: RecordingState) {
        (recordingStatus as MutableLiveData<RecordingState>).postValue(state)
    }

    private fun processScheduleRecordingResult(result: SingleRecording) {
        // "Recorded" also maps to RecordingState.Recording. Any unlisted status string becomes
        // Failed.
        when (result.status) {
            "Conflicted" -> {
                conflictedRecording = result
                emitRecordingStatus(RecordingState.Conflict)
            }

            "Scheduled" -> emitRecordingStatus(RecordingState.Scheduled)
            "Recording" -> emitRecordingStatus(RecordingState.Recording)
            "Recorded" -> emitRecordingStatus(RecordingState.Recording)
            else -> {
                emitRecordingStatus(RecordingState.Failed)
            }
        }
    }

    private fun refreshRecording() {
        recording = recordingsRepository.findRecording(program, true)

        // While a series is airing, prefer the episode that is currently being recorded
        if (featureEnabler.cloudPvrEnabled && recording is SeriesRecording && program.isLiveNow()) {
            // The explicit cast is needed because recording is a mutable property, which Kotlin
            // cannot smart-cast.
            val seriesRecording = recording as SeriesRecording
            // Picks the first episode whose status is "Recording". If none is, the series
            // recording itself is kept.
            seriesRecording.episodes.firstOrNull {
                it.calculateStatus(true) == "Recording"
            }?.let {
                recording = it
            }
        }

        // If a found recording is a SeriesRecording, isSeries is true; otherwise it is false, and
        // isSeriesProgram is used only when nothing is found. If an episode replaced the series
        // above, isSeries becomes false even for a series program.
        isSeries = recording?.let { (it is SeriesRecording) } ?: isSeriesProgram
    }

    fun addRecording(program: Container, recordingType: String) {
        viewModelScope.launch {
            // Only the exact string "series" requests a series recording. The program scheduled is
            // this parameter, which shadows the constructor's program.
            val result1 = recordingsRepository.scheduleRecording(program, recordingType == "series")
            processScheduleRecordingResult(result1)
        }
    }

    /**
     * The list is rebuilt on each call from the current recording and isSeries. The view model
     * itself is passed as the navigation callback.
     */
    fun getOptionsList(): List<ValmetroListViewItem> {
        return RecordingOptionsListProviderImpl.getEpgOptionsList(
            listType = DialogItemsListType.EpgCell(
                program = program,
                channel = channel,
                recordEnabled = recordEnabled,
                ghost4KChannels = featureEnabler.ghost4kChannelsEnabled,
                isSeries = isSeries,
                isMovie = program.isMovie(),
                isLoggedIn,
                recording,
                featureEnabler.cloudPvrEnabled,
                channelsRepository
            ),
            navigationActionCallback = this,
            strings = strings
        )
    }
}
