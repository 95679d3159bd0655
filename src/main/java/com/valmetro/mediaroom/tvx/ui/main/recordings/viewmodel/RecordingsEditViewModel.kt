/*
 * Loads the airings for one recording, shows its editable settings as a list, records the user's
 * choices and sends the edited recording either to the local PVR or to the cloud PVR. The init
 * coroutine fetches and orders the airings into contentPrograms, sets the channel number for cloud
 * PVR, then builds the list adapter. Sub-option picks only change the edit fields, and the visible
 * texts are recomputed only when loadRecordSettingList runs again. Each of the two update methods
 * runs at most one job at a time and reports back through UiState and a conflated event channel.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.getStartTimeFormattedMMMddhhmmAM
import com.valmetro.mediaroom.tvx.sdk.channels.ChannelsRepository
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.TimeInfo
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.shared.recordings.calculateStatus
import com.valmetro.mediaroom.tvx.shared.recordings.domain.RecordingExceptions
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.EpisodeRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.shared.recordings.domain.usecase.UpdateRecordingUseCase
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.UiState
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.ChannelTimeOption
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.GenericSubOption
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.SchedulingTimeOption
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.ShowTypeSeriesOption
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.SubOption
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.toProgram
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The edit fields start from recording, which itself stays unchanged and is passed to the update
 * use case next to the edited values.
 */
class RecordingsEditViewModel(
    private val strings: Strings,
    private val channelsRepository: ChannelsRepository,
    private val recording: SingleRecording,
    private val repository: RecordingsRepository,
    private val featureEnabler: FeatureEnabler,
    private val updateRecordingUseCase: UpdateRecordingUseCase
) : BaseViewModel() {

    /**
     * CONFLATED keeps only the newest undelivered event, so if two events are sent before the
     * collector runs, the first is lost; trySend never suspends on it.
     */
    private val _vmEvents = Channel<RecEditVmEvent>(Channel.CONFLATED)
    val vmEvents: Flow<RecEditVmEvent> = _vmEvents.receiveAsFlow()

    /**
     * Each call to loadRecordSettingList replaces the whole adapter instead of updating the
     * existing one.
     */
    val adapter = MutableLiveData<ValmetroListViewAdapter>()

    /**
     * This is empty until getPrograms returns in init, so channel texts and channel options built
     * before then find no airing.
     */
    var contentPrograms = listOf<Container>()
    private val isSeries = recording is SeriesRecording
    /**
     * Holds an empty Container until mapChannelText matches an airing, and this value is what the
     * cloud update sends.
     */
    private var selectedProgram = Container()
    var updatedRecording = recording
        private set
    private val startTimeInfo = TimeInfo(recording.programStartTime)
    /**
     * This must be initialised before schedulingTime below, because createSchedulingTimeOption(0)
     * reads it, and Kotlin runs property initialisers in declaration order. It comes from the
     * original start time, so choosing another airing does not change it.
     */
    private var specificAroundTimeTextForSeriesEpisode = populateSpecificRecAroundTimePropertyText(startTimeInfo.localDateTime)
    /**
     * Both update methods check this job so that a second tap while an update runs is ignored.
     */
    private var editRecodingJob: Job? = null

    /**
     * Status is compared case-insensitively, so "scheduled" and "SCHEDULED" both count as
     * cancellable.
     */
    val isRecordingCancellable = recording.status
        .equals("Scheduled", ignoreCase = true) ||
        recording.status.equals("Recording", ignoreCase = true) ||
        recording.status.equals("Conflicted", ignoreCase = true)

    val titleText = if (isSeries) strings.record_series_settings.get() else strings.record_settings.get()
    val cancelRecBtnText = if (isSeries) strings.cancel_series_recording.get() else strings.cancel_recording.get()

    var channelNumber = recording.channelNumber
        private set
    /**
     * This is the channel number whose channelId was last resolved. mapChannelText re-derives
     * channelId only when channelNumber differs from it.
     */
    private var cachedChannelNumber = channelNumber
    var channelId = recording.channelId
        private set
    private var schedulingTime = createSchedulingTimeOption(recording.schedulingTime)
    /**
     * An empty scope falls back to "ALL", which matches the first show type option.
     */
    var episodeScope = recording.episodeScope.ifEmpty { "ALL" }
        private set
    var isAutoDeletionEnabled = recording.isAutoDeletionEnabled
    var postPadding = recording.postPadding
    private var selectedStartTime = recording.programStartTime
    private var selectedProgramId = recording.programId

    /**
     * These texts stay empty until updateSettingsText runs inside loadRecordSettingList.
     */
    private var channelText = ""
    private var timeText = ""
    private var showTypeText = ""
    private var keepUntilText = ""
    private var stopRecordingText = ""

    /**
     * The titles double as keys in the when of buildSettingSubOptions, so if two of them resolve
     * to the same text, only the earlier branch is reachable.
     */
    private val channelTitle = if (recording is SeriesRecording) strings.channel.get() else strings.channel_and_time.get()
    private val timeTitle = strings.time.get()
    private val keepUntilTitle = strings.keep_until.get()
    private val showTypeTitle = strings.show_type.get()
    private val stopRecordingTitle = strings.stop_recording.get()

    init {
        viewModelScope.launch {
            // contentPrograms must be filled before setChannelNumber and loadRecordSettingList,
            // since both read it.
            emitUiState(UiState.Loading)
            contentPrograms = getPrograms()
            emitUiState(UiState.Success(contentPrograms))
            if (isCPVR()) setChannelNumber()
            loadRecordSettingList()
        }
    }

    private suspend fun getPrograms(): List<Container> {

        val contentProgramRepoResult = repository.getPrograms(recording.uaId)

        // Keeps only airings on subscribed channels that are also recordable.
        val contentPrograms = contentProgramRepoResult
            .filter { channelsRepository.hasSubscribedChannel(it.findChannelId()) && it.isRecordable }
            // should always be a single entry as ProgramId + ChannelId + StartTime are all unique
            .toMutableList()

        // The cloud PVR matches on the channel object's numeric id turned into text. The local PVR
        // compares the Mediaroom EPG program and channel ids, and both modes also need the same
        // airing start time.
        val matchingProgram = contentPrograms.firstOrNull {
            if (isCPVR()) {
                it.metadata.programId == recording.programId &&
                    it.metadata.airingStartTime == recording.programStartTime &&
                    it.channel.channelId.toString() == recording.channelId
            } else {
                it.metadata.extendedMetadata.epg.mediaroom
                    .programId == recording.programId &&
                    it.metadata.airingStartTime == recording.programStartTime &&
                    it.metadata.extendedMetadata.epg
                        .mediaroom.channelId == recording.channelId
            }
        }

        matchingProgram?.let {
            // sortBy puts null keys first, so airings with no regional channel number come before
            // numbered ones. The match is then moved to index 0 regardless.
            if (contentPrograms.size > 1) {
                contentPrograms.sortBy { it.findFirstRegionWithRegionId()?.regionalChannelNumber }
            }
            // Putting the recording's own airing first makes it the first entry of the channel
            // picker. Without a match, the repository order is kept.
            contentPrograms.remove(matchingProgram)
            contentPrograms.add(0, matchingProgram)
        }

        // when recording is Series Type, then there should be only one recording per channel number
        return if (isSeries) contentPrograms.distinctBy {
            // distinctBy keeps the first airing per channel id, so the matching airing moved to
            // the front survives for its own channel.
            it.findChannelId()
        }.toMutableList() else contentPrograms
    }

    /**
     * Builds a label such as "702 Name | <start>", where the part after the bar is skipped when
     * recordingType is "series". This tests the type string, not the class as isSeries does.
     */
    private fun getChannelText(contentProgram: Container): String {

        val startTime = if (recording.recordingType.equals("series", true)) {
            ""
        } else {
            " | " + contentProgram.getStartTimeFormattedMMMddhhmmAM()
        }

        return "${contentProgram.findFirstRegionWithRegionId()?.regionalChannelNumber} ${contentProgram.findChannelName()}$startTime"
    }

    private fun mapChannelText(): String {

        // Picks the airing by regional channel number, and for non-series recordings also by start
        // time. With no hit, selectedProgram becomes an empty Container.
        val program = contentPrograms.firstOrNull { contentProgram ->
            contentProgram.findFirstRegionWithRegionId()?.let {
                if (isSeries) it.regionalChannelNumber == channelNumber else it.regionalChannelNumber == channelNumber && contentProgram.metadata
                    .airingStartTime == selectedStartTime
            } ?: false
        }

        selectedProgram = program ?: Container()

        // After a ChannelTimeOption pick the numbers differ, so the channelId taken from the
        // option is replaced by the id of the airing matched here.
        if (cachedChannelNumber != channelNumber) {
            channelId =
                if (isCPVR()) selectedProgram.findChannelId()
                    .toString() else selectedProgram.metadata.extendedMetadata
                    .epg.mediaroom.channelId
            cachedChannelNumber = channelNumber
        }

        val startTime = if (recording.recordingType.equals("series", true)) {
            ""
        } else {
            " | " + selectedProgram.getStartTimeFormattedMMMddhhmmAM()
        }

        // Shows the channelNumber field instead of the airing's regional number. The two are equal
        // whenever a match was found.
        return "${channelNumber} ${selectedProgram.findChannelName()}$startTime"
    }

    private fun mapShowType(): String {
        // Matching ignores case, and a scope that matches no option yields an empty text.
        return createShowTypeSeriesOptions().firstOrNull { episodeScope.equals(it.episodeScope, ignoreCase = true) }?.title ?: ""
    }

    private fun mapKeepUntil() = if (isAutoDeletionEnabled) strings.keep_until_space_needed.get() else strings.keep_until_erase.get()

    private fun mapStopRecordingText(): String {
        // postPadding is compared in seconds, so 900 shows the 15-minute text. Any value not
        // listed, 0 included, shows the scheduled end time.
        return when (postPadding) {
            5 * 60 -> strings.stop_recording_5_mins.get()
            15 * 60 -> strings.stop_recording_15_mins.get()
            30 * 60 -> strings.stop_recording_30_mins.get()
            60 * 60 -> strings.stop_recording_1_hour.get()
            120 * 60 -> strings.stop_recording_2_hours.get()
            180 * 60 -> strings.stop_recording_3_hours.get()
            else -> strings.at_scheduled_end_time.get()
        }
    }

    private fun mapSchedulingTimeTitle(value: Int): String {
        // 0 gives the specific-time text, 1 gives any time, and every other value gives any time
        // once per day.
        return when (value) {
            0 -> specificAroundTimeTextForSeriesEpisode
            1 -> strings.airtime_anytime.get()
            else -> strings.airtime_any_time_once_per_day.get()
        }
    }

    private fun populateSpecificRecAroundTimePropertyText(dateTime: LocalDateTime): String {
        // "h" is the clock hour within AM/PM counted 1 to 12, so 12:30 PM is formatted as "12:30 PM".
        val timeFormat = DateTimeFormatter.ofPattern("h:mm a")
        val specificTime = dateTime.format(timeFormat)
        val stringFormat = strings.airtime_any_day_at_time.get()
        // For 19:05 and a format text F, this returns "F 7:05 PM". The AM/PM marker follows the
        // default locale.
        return "$stringFormat $specificTime"
    }

    /**
     * Only the edit fields change here. The list texts update only after loadRecordSettingList is
     * called again.
     */
    fun onSubOptionSelected(option: SubOption) {
        when (option) {
            is ChannelTimeOption -> {
                channelNumber = option.channelNumber
                channelId = option.channelId
                selectedStartTime = option.time
                selectedProgramId = option.programId
            }

            is SchedulingTimeOption -> {
                schedulingTime = option
            }

            is ShowTypeSeriesOption -> {
                episodeScope = option.episodeScope
            }

            is GenericSubOption -> {
                // nothing to update
            }
        }
    }

    fun updateMrRecording() {
        // A second call while the previous update job is still active returns at once.
        if (editRecodingJob?.isActive == true) return
        editRecodingJob = viewModelScope.launch {

            emitUiState(UiState.Loading)

            // Sends all current edit fields together with the untouched original recording.
            updateRecordingUseCase.updateLocalRecording(
                recording = recording,
                channelId = channelId,
                channelNumber = channelNumber,
                postPadding = postPadding,
                isAutoDeletionEnabled = isAutoDeletionEnabled,
                programStartTime = selectedStartTime,
                seriesSchedulingTime = schedulingTime.value,
                seriesEpisodeScope = episodeScope
            ).onSuccess {
                // Prefers the copy found in the repository, then the use case's own result, then
                // the original recording.
                updatedRecording = findUpdatedRecording() ?: it.updatedRecording ?: recording
                if (it.hasConflicts) {
                    emitEvent(RecEditVmEvent.RecordingConflict(updatedRecording))
                } else {
                    emitEvent(RecEditVmEvent.RecordingUpdated(updatedRecording))
                }
                emitUiState(UiState.Success(it))
            }.onFailure {
                // An episode-scope error gets its own event, and every other failure gets the
                // general error text.
                if (it is RecordingExceptions.UpdateRecordingException &&
                        (it.episodeScopeError )
                ) {
                    emitEvent(RecEditVmEvent.LpvrFirstRunError)
                } else {
                    emitEvent(RecEditVmEvent.ShowError(strings.general_error_message.get()))
                }
                // The Error state is emitted after the event, whereas the success path emits its
                // event before the Success state.
                emitUiState(UiState.Error(it))
            }
        }
    }

    fun updateScheduledCloudPvrRecording() {
        if (editRecodingJob?.isActive == true) return
        editRecodingJob = viewModelScope.launch {

            emitUiState(UiState.Loading)

            // Only the chosen airing and the episode scope are sent, so channel number, padding
            // and auto-deletion edits do not reach the cloud update.
            updateRecordingUseCase.updateCloudRecording(
                recording = recording,
                selectedProgram = selectedProgram,
                seriesEpisodeScope = episodeScope
            )
                .onSuccess {
                    // Success is emitted before the result is checked, so a result without a GUID
                    // still leaves a Success state followed by an error event.
                    emitUiState(UiState.Success(it))
                    processUpdateCloudPvrRecordingResult(it)
                }.onFailure {
                    emitUiState(UiState.Error(it))
                    emitEvent(
                        RecEditVmEvent.ShowError(
                            if (it is RecordingExceptions.UpdateRecordingException &&
                                        (it.episodeScopeError )
                                    ) {
                                strings.series_recording_cannot_be_updated_first_run.get()
                            } else {
                                strings.update.get() + ": " + strings.error.get()
                            }
                        )
                    )
                }
        }
    }

    fun loadRecordSettingList() {
        // The texts must be refreshed first, because each list row captures its text when it is
        // built.
        updateSettingsText()
        val adapter = ValmetroListViewAdapter().apply { submitList(getRecordSettingList()) }
        this.adapter.value = adapter
    }

    private fun getRecordSettingList(): List<ValmetroListViewItem> {
        // Rows compare this status exactly against "Scheduled" and "Recording", so the case
        // matters here.
        val status: String = recording.calculateStatus(isCPVR())
        val list = mutableListOf<ValmetroListViewItem>()

        // channel only shown for scheduled recordings that are not series episodes, or are standalone episodes
        if (status == "Scheduled") {
            // Episodes of a series get no channel row unless they are standalone.
            if (recording !is EpisodeRecording || recording.isStandalone) {
                // The local PVR shows the channel as plain info with no navigation action.
                if (isLPVR()) { // show disabled channel
                    list.addAll(createAppTitleInfoItem(channelTitle, channelText))
                } else {
                    list.addAll(createAppTitleNavigationItem(channelTitle, channelText) {
                        // The sub-options are built when the row is clicked, so they reflect
                        // contentPrograms at that moment.
                        navigate(NavigationEvent.ToSubOption(channelTitle, channelText, buildSettingSubOptions(channelTitle)))
                    })
                }
            }
        }

        // time and showtype valid only if status scheduled and series
        if (status == "Scheduled" && isSeries) {
            list.addAll(createAppTitleInfoItem(timeTitle, timeText))
            list.addAll(createAppTitleNavigationItem(showTypeTitle, showTypeText) {
                navigate(NavigationEvent.ToSubOption(showTypeTitle, showTypeText, buildSettingSubOptions(showTypeTitle)))
            })
        }

        // keep until valid only if lpvr
        if (isLPVR()) {
            list.addAll(createAppTitleNavigationItem(keepUntilTitle, keepUntilText) {
                navigate(NavigationEvent.ToSubOption(keepUntilTitle, keepUntilText, buildSettingSubOptions(keepUntilTitle)))
            })

            // stop recording valid only if lpvr and status recording/scheduled
            if (status == "Recording" || status == "Scheduled") {
                list.addAll(createAppTitleNavigationItem(stopRecordingTitle, stopRecordingText) {
                    navigate(
                        NavigationEvent.ToSubOption(
                            stopRecordingTitle, stopRecordingText, buildSettingSubOptions(
                                stopRecordingTitle
                            )
                        )
                    )
                })
            }
        }
        return list
    }

    private fun buildSettingSubOptions(title: String): List<SubOption> {
        val list = mutableListOf<SubOption>()
        when (title) {
            channelTitle -> {
                // For non-series recordings, airings starting at or before this moment are
                // dropped. Series recordings keep every airing.
                val currentTime = System.currentTimeMillis()
                list.addAll(contentPrograms.filterNot { contentProgram ->
                    if (!isSeries) {
                        contentProgram.metadata.airingStartTime <= currentTime
                    } else {
                        false
                    }
                }.map { contentProgram ->
                    val program = contentProgram.toProgram(isCPVR())
                    ChannelTimeOption(
                        getChannelText(contentProgram),
                        program.id,
                        program.channelId,
                        program.channelNumber,
                        program.airingStartTime
                    )
                })
            }

            timeTitle -> {
                // The option order is value 1, then 0, then 2, and the cloud PVR gets only value
                // 1.
                list.add(createSchedulingTimeOption(1))
                // cloud pvr only offers the first time option
                if (!isCPVR()) {
                    list.add(createSchedulingTimeOption(0))
                    list.add(createSchedulingTimeOption(2))
                }
            }

            showTypeTitle -> {
                list.addAll(createShowTypeSeriesOptions())
            }

            keepUntilTitle -> {
                // These options carry only text, so selecting one does not change
                // isAutoDeletionEnabled.
                list.add(GenericSubOption(strings.keep_until_space_needed.get()))
                list.add(GenericSubOption(strings.keep_until_erase.get()))
            }

            stopRecordingTitle -> {
                // These options carry only text, so selecting one does not change postPadding.
                list.add(GenericSubOption(strings.at_scheduled_end_time.get()))
                list.add(GenericSubOption(strings.stop_recording_5_mins.get()))
                list.add(GenericSubOption(strings.stop_recording_15_mins.get()))
                list.add(GenericSubOption(strings.stop_recording_30_mins.get()))
                list.add(GenericSubOption(strings.stop_recording_1_hour.get()))
                list.add(GenericSubOption(strings.stop_recording_2_hours.get()))
                list.add(GenericSubOption(strings.stop_recording_3_hours.get()))
            }
        }
        return list
    }

    private fun createAppTitleInfoItem(
        title: String,
        info: String
    ): List<ValmetroListViewItem> {
        val list = mutableListOf<ValmetroListViewItem>()
        list.add(ValmetroListViewItem.Title(title))
        list.add(ValmetroListViewItem.SettingsInfo(info, ""))
        return list
    }

    private fun createAppTitleNavigationItem(
        title: String,
        info: String,
        navigateAction: () -> Unit
    ): List<ValmetroListViewItem> {
        val list = mutableListOf<ValmetroListViewItem>()
        list.add(ValmetroListViewItem.Title(title))
        list.add(
            ValmetroListViewItem.AppNavigation(
                title = info,
                action = { navigateAction() }
            )
        )
        return list
    }

    private fun createShowTypeSeriesOptions(): List<ShowTypeSeriesOption> {
        val newRunsAndRerunsOption = ShowTypeSeriesOption(strings.showtype_first_runs_and_reruns.get(), "ALL")
        // The first-runs scope is "NEW" for the cloud PVR and "Firstrun" for the local PVR, while
        // both modes use "ALL" for reruns.
        val firstRunsOnlyOption = ShowTypeSeriesOption(strings.showtype_first_runs_only.get(), if (isCPVR()) "NEW" else "Firstrun")
        return listOf(newRunsAndRerunsOption, firstRunsOnlyOption)
    }

    private fun createSchedulingTimeOption(value: Int): SchedulingTimeOption {
        return SchedulingTimeOption(mapSchedulingTimeTitle(value), value)
    }

    private fun updateSettingsText() {
        channelText = mapChannelText()
        timeText = schedulingTime.title
        showTypeText = mapShowType()
        keepUntilText = mapKeepUntil()
        stopRecordingText = mapStopRecordingText()
    }

    private fun setChannelNumber() {
        // A non-numeric channelId gives null from toIntOrNull here.
        val program = contentPrograms.firstOrNull { it.findChannelId() == recording.channelId.toIntOrNull() }
        // Without a matching airing or region, the recording's stored channel number is kept.
        val chanNumber = program?.findFirstRegionWithRegionId()?.regionalChannelNumber ?: recording.channelNumber
        channelNumber = chanNumber
        // Setting both numbers stops the next mapChannelText call from re-deriving channelId.
        cachedChannelNumber = chanNumber
    }

    fun isCPVR(): Boolean {
        return featureEnabler.cloudPvrEnabled
    }

    fun isLPVR(): Boolean {
        return !isCPVR()
    }

    private fun emitEvent(event: RecEditVmEvent) {
        _vmEvents.trySend(event)
    }

    /**
     * A non-empty recordGUID is taken as success, and a "Conflicted" status, in any case, is
     * reported as a conflict.
     */
    private fun processUpdateCloudPvrRecordingResult(result: SingleRecording) {
        if (result.recordGUID.isNotEmpty()) {
            updatedRecording = result
            if (result.status.equals("Conflicted", true)) {
                emitEvent(RecEditVmEvent.RecordingConflict(result))
            } else {
                emitEvent(RecEditVmEvent.RecordingUpdated(result))
            }
            // A second Success state follows the one emitted with the raw result.
            emitUiState(UiState.Success(Any()))
        } else {
            // no recordGuid, recording failed
            emitEvent(RecEditVmEvent.ShowError("${strings.schedule.get()}: ${strings.error.get()}"))
        }
    }

    private fun findUpdatedRecording(): SingleRecording? {
        // Reads the repository's current recordings list.
        val updatedRecordings = repository.recordings.value
        // A match needs the same runtime class, id, uaId and status as the original recording. A
        // recording whose status changed with the update is therefore not found here.
        return updatedRecordings.firstOrNull { rec ->
            rec::class.java == recording::class.java && rec.id == recording.id && rec.uaId == recording.uaId && rec.status == recording.status
        } ?: if (recording is EpisodeRecording) {
            // For an episode, the search then looks through every series' episodes with the same
            // id, uaId and status test.
            updatedRecordings.filterIsInstance<SeriesRecording>().map { it.episodes }.flatten().firstOrNull { ep ->
                ep.id == recording.id && ep.uaId == recording.uaId && ep.status == recording.status
            }
        } else null
    }

    companion object {
        private val NAME = RecordingsEditViewModel::class.java.simpleName
    }
}
