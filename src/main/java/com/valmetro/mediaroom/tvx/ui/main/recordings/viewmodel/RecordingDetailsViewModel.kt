/*
 * Keeps one SingleRecording in a state flow and derives the detail screen's title, metadata,
 * expiry warning and playability from it as flows that stay active while subscribed. The action
 * buttons are a separate flow, built from the recording's status. Button taps and play requests
 * leave only as navigation events. After an edit, cancel or delete, onActionCompleted must be
 * called. It looks up the refreshed recording in the repository's current list and then rebuilds
 * the buttons, which otherwise never change.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import com.valvovio.R
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.Language
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.helper.FeatureEnabler
import com.valmetro.mediaroom.tvx.shared.recordings.expirationDetailsFormatted
import com.valmetro.mediaroom.tvx.shared.recordings.formattedStartDate
import com.valmetro.mediaroom.tvx.shared.recordings.durationFormatted
import com.valmetro.mediaroom.tvx.shared.recordings.getEpisodeTitleWithSeasonAndEpisodeNumber
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.EpisodeRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.repository.RecordingsRepository
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.details.models.VodMetadataModelImpl
import com.valmetro.mediaroom.tvx.ui.main.details.models.VodTitleModelImpl
import java.util.Locale
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

@OptIn(ExperimentalCoroutinesApi::class)
class RecordingDetailsViewModel(
    val strings: Strings,
    val user: User,
    val featureEnabler: FeatureEnabler,
    private val recordingsRepository: RecordingsRepository,
    initialRecording: SingleRecording
) : BaseViewModel() {

    /**
     * French settings map to Locale.FRENCH and every other language uses the device default. This
     * is read once at construction, so a later language change does not affect the date text.
     */
    private val locale: Locale =
        if (user.settings.language == Language.French) Locale.FRENCH else Locale.getDefault()
    /**
     * The recording is only replaced by updateCloudRecording or updateMrRecording, and only with
     * an entry found in the repository list.
     */
    private val _recording = MutableStateFlow(initialRecording)
    val observableRecording: StateFlow<SingleRecording> = _recording.asStateFlow()

    /**
     * This is not mapped from _recording, so the buttons go stale until updateActionButtons runs.
     */
    private val _actionButtons =
        MutableStateFlow<List<ValmetroListViewItem>>(getSecondaryCtaList(initialRecording))
    val actionButtons = _actionButtons.asStateFlow()

    /**
     * This stays null until first collected. The cloud check comes first, so a user with both
     * packages sees expiry text rather than the restriction notice while cloud PVR is enabled. The
     * status match here ignores case.
     */
    val metaDataModel = _recording.mapLatest { recording ->
        VodMetadataModelImpl(
            false,
            false,
            recording.description,
            "${recording.rating} | ${recording.durationFormatted}",
            "${strings.recording_date.get()} ${recording.formattedStartDate(locale)}",
            when {
                featureEnabler.cloudPvrEnabled && recording.status.equals("Recorded", true) -> {
                    recording.expirationDetailsFormatted(
                        strings,
                        user.cpvrKeepDays
                    )
                }

                user.hasLPVRPackage && recording.status.equals("Recorded", true)
                -> {
                    strings.recordings_restriction_optik.get()
                }

                else -> ""
            }
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * The recording expires at programStartTime plus cpvrKeepDays in milliseconds. For example,
     * with 7 keep days and a start time T, the threshold is T + 4 days. The result becomes true
     * once now passes that point, so it also stays true after expiry. If cloud PVR is disabled or
     * keep days are zero or less, the result is false.
     */
    val recordingAvailableLessThan3Days = _recording.mapLatest { recording ->
        if (!featureEnabler.cloudPvrEnabled || user.cpvrKeepDays <= 0) false else {
            val threeDaysInMillis = 3 * 24 * 60 * 60 * 1000L
            val availableTimeMillis =
                recording.programStartTime + user.cpvrKeepDays * 24 * 60 * 60 * 1000L
            val threeDayBeforeExpiration = availableTimeMillis - threeDaysInMillis
            threeDayBeforeExpiration - System.currentTimeMillis() < 0
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val isPlayable = _recording.mapLatest {
        // Unlike the metadata check, this status comparison is case-sensitive.
        user.hasCPVRPackage && (it.status == "Recorded" || it.status == "Recording")
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)


    val titleDataModel = _recording.mapLatest { recording ->
        VodTitleModelImpl(
            if (recording is EpisodeRecording) recording.getEpisodeTitleWithSeasonAndEpisodeNumber() else recording.title,
            recording.subTitle
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)


    /**
     * Each button's click lambda captures the recording it was built with. It passes that
     * recording under "keyRecordingItem" to the dialog or edit screen. The captured value only
     * follows the current recording after the list is rebuilt.
     */
    private fun getCancelSecondaryCTA(recording: SingleRecording) =
        ValmetroListViewItem.SecondaryCTA(
            strings.cancel_recording.get(),
            R.drawable.ic_cancel_single_recording
        ) {
            navigate(
                NavigationEvent.ToId(
                    R.id.action_to_cancel_dialog,
                    bundleOf("keyRecordingItem" to recording)
                )
            )
        }

    private fun getDeleteSecondaryCTA(recording: SingleRecording) =
        ValmetroListViewItem.SecondaryCTA(
            strings.delete.get(),
            R.drawable.ic_delete_icon
        ) {
            navigate(
                NavigationEvent.ToId(
                    R.id.action_to_delete_dialog,
                    bundleOf("keyRecordingItem" to recording)
                )
            )
        }

    private fun getEditSecondaryCTA(recording: SingleRecording) =
        ValmetroListViewItem.SecondaryCTA(
            strings.edit.get(),
            R.drawable.ic_edit_icon
        ) {
            navigate(
                NavigationEvent.ToId(
                    R.id.action_to_editRecordingsFragment,
                    bundleOf("keyRecordingItem" to recording)
                )
            )
        }

    /**
     * Statuses map to buttons as follows. "Scheduled" and "Conflicted" give [Edit]. "Recording"
     * gives [Edit, Cancel] for MediaRoom-only users, otherwise [Cancel]. "Recorded" and
     * "Cancelled" give [Edit, Delete] or [Delete]. Any other status, or a different letter case,
     * gives an empty list.
     */
    private fun getSecondaryCtaList(recording: SingleRecording): List<ValmetroListViewItem> {
        val list = mutableListOf<ValmetroListViewItem>()

        when (recording.status) {
            "Scheduled", "Conflicted" -> {
                list.add(getEditSecondaryCTA(recording))
            }

            "Recording" -> {
                if (userHasMediaRoomOnly()) {
                    list.add(getEditSecondaryCTA(recording))
                }
                list.add(getCancelSecondaryCTA(recording))
            }

            "Recorded", "Cancelled" -> {
                if (userHasMediaRoomOnly()) {
                    list.add(getEditSecondaryCTA(recording))
                }
                list.add(getDeleteSecondaryCTA(recording))
            }
        }

        return list
    }

    private fun updateActionButtons() {
        // This reads the current value, so it must run after the repository lookup in
        // onActionCompleted for the buttons to reflect the refreshed recording.
        _actionButtons.update { getSecondaryCtaList(observableRecording.value) }
    }

    private fun updateCloudRecording(recording: SingleRecording) {
        val list = recordingsRepository.recordings.value
        // A match needs the same concrete class, recordGUID and status. If the status has changed,
        // nothing matches and the held recording is left as it was.
        val updatedRecording = list.firstOrNull {
            it::class == recording::class &&
                    it.recordGUID == recording.recordGUID &&
                    it.status == recording.status
        }
        if (updatedRecording != null) {
            _recording.update { updatedRecording }
        }
    }

    private fun updateMrRecording(recording: SingleRecording) {
        val list = recordingsRepository.recordings.value
        // This is the non-cloud lookup, keyed by id and uaId plus class and status.
        val updatedRecording = list.firstOrNull {
            it::class == recording::class &&
                    it.id == recording.id &&
                    it.uaId == recording.uaId &&
                    it.status == recording.status
        }
        if (updatedRecording != null) {
            _recording.update { updatedRecording }
        } else if (recording is EpisodeRecording) {
            // Episodes are nested inside series recordings, so search those as well
            val seriesList = list.filterIsInstance<SeriesRecording>()
            // All episodes of every series are flattened into one list. The first one with the
            // same id, uaId and status wins.
            val subEpisodes = mutableListOf<EpisodeRecording>().apply {
                seriesList.forEach { addAll(it.episodes) }
            }
            val updatedEpisode = subEpisodes.firstOrNull {
                it.id == recording.id &&
                        it.uaId == recording.uaId &&
                        it.status == recording.status
            }
            if (updatedEpisode != null) {
                _recording.update { updatedEpisode }
            }
        }
    }

    private fun userHasMediaRoomOnly(): Boolean {
        // This is true only for users with the local PVR package and no cloud PVR package. Only
        // those users get the Edit button while recording or after recording.
        return !user.hasCPVRPackage && user.hasLPVRPackage
    }

    fun onActionCompleted(updatedRecording: SingleRecording? = null) {
        // An explicitly passed recording takes precedence over the held one as the lookup key. The
        // buttons are rebuilt even when no match was found.
        val recording = updatedRecording ?: _recording.value
        if (featureEnabler.cloudPvrEnabled) {
            updateCloudRecording(recording)
        } else {
            updateMrRecording(recording)
        }
        updateActionButtons()
    }

    fun playRecording() {
        // The current recording is converted to a Container and sent with an empty Container and
        // "MASTER". This triggers the pre-checks that run before the player launches.
        navigate(
            NavigationEvent.ToAction(
                CoreViewModelAction.PerformPlayerPreChecksAndLaunch(
                    observableRecording.value.toContainer(),
                    Container(),
                    "MASTER"
                )
            )
        )
    }


}
