/*
 * Builds the lists of dialog buttons shown for a long press on a recording, on an EPG cell or on
 * series details. Each button holds a click lambda that either closes the dialog, navigates to
 * another destination with the recording in a bundle, or closes the dialog with a NavigationResult
 * for the caller to handle. Public entry points pick a builder by dialog type. The builder decides
 * which buttons to include from the recording status, the user's CPVR package and the EPG cell's
 * flags, then appends them in a fixed order ending with a plain cancel. Nothing is stored between
 * calls, so each call builds a fresh list.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.core.os.bundleOf
import com.valvovio.R
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.NavigationActionCallback
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.data.entity.user.User
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.calculateStatus
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.EpisodeRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SeriesRecording
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.dialogs.DialogItemsListType

/**
 * Builds the option lists shown in the recording and EPG long-press dialogs.
 */
internal object RecordingOptionsListProviderImpl {

    /**
     * Chooses the builder from the dialog type. Only the single-program and series types give
     * options here; any other DialogItemsListType gives an empty list, so the dialog shows no
     * buttons. The series branch never reads user, so the CPVR package affects only single
     * programs and episodes.
     */
    fun getOptionsList(
        listType: DialogItemsListType,
        navigationActionCallback: NavigationActionCallback,
        strings: StringsDelegate,
        user: User,
        recording: SingleRecording
    ): List<ValmetroListViewItem> =
        when (listType) {
            is DialogItemsListType.SingleProgramOrEpisode -> getSingleProgramOrEpisodeRecordingLongPressOptionsList(
                strings,
                user,
                navigationActionCallback,
                recording
            )
            is DialogItemsListType.Series -> getSeriesRecordingLongPressOptionsList(
                strings,
                navigationActionCallback,
                recording
            )
            else -> {
                // Callers get an empty, read-only list rather than an error for an unhandled
                // dialog type.
                emptyList()
            }
        }

    /**
     * Thin public wrapper. The parameter type already fixes the case to EpgCell, so no dispatch is
     * needed.
     */
    fun getEpgOptionsList(
        listType: DialogItemsListType.EpgCell,
        navigationActionCallback: NavigationActionCallback,
        strings: StringsDelegate
    ): List<ValmetroListViewItem> {
        return getEpgCellLongPressOptionsList(
            listType,
            strings,
            navigationActionCallback
        )
    }

    /**
     * A series always gets an edit button. Delete is added only for the same statuses the
     * single-recording list uses. For example, status "Recording" yields [edit_series, cancel],
     * and "Recorded" yields [edit_series, delete_series, cancel].
     */
    private fun getSeriesRecordingLongPressOptionsList(
        strings: StringsDelegate,
        navigationActionCallback: NavigationActionCallback,
        recording: SingleRecording
    ): List<ValmetroListViewItem> {
        val result = mutableListOf<ValmetroListViewItem>()
        addEditOption(result, strings.getString("edit_series"), navigationActionCallback, recording)
        if (isDeletable(recording)) {
            addDeleteOption(result, strings.getString("delete_series"), navigationActionCallback, recording)
        }
        addCancelOption(result, strings.getString("cancel"), navigationActionCallback)
        return result
    }

    /**
     * Buttons are appended in a fixed order: play, record or edit, cancel recording, details,
     * cancel. Every button except the last one closes the dialog with a NavigationResult carrying
     * the cell's program and channel, or the recording itself, so the screen that opened the
     * dialog carries out the action.
     */
    private fun getEpgCellLongPressOptionsList(
        epgCellListType: DialogItemsListType.EpgCell,
        stringsDelegate: StringsDelegate,
        navigationActionCallback: NavigationActionCallback
    ): List<ValmetroListViewItem> {
        val result = mutableListOf<ValmetroListViewItem>()

        // Play (if allowed)
        if (shouldAddPlayOption(epgCellListType)) {
            result += play(epgCellListType, stringsDelegate, navigationActionCallback)
        }

        // A null recording means the program has nothing recorded or scheduled yet. In that case
        // the code offers to record it instead of editing it.
        val recording = epgCellListType.recording

        // Record (if allowed)
        if (shouldAddRecordOption(epgCellListType)) {
            // For a series cell with no recording, the user can choose to record one episode or
            // the whole series. For a cell that already has a recording, only the edit button is
            // offered, and only when shouldAddEditRecordingOption allows it.
            when(epgCellListType.isSeries) {
                true -> {
                    if (recording != null) {
                        if (shouldAddEditRecordingOption(recording, epgCellListType.isCpvr)) {
                            result += createEditRecordingEpgOption(epgCellListType, stringsDelegate, navigationActionCallback)
                        }
                    } else {
                        result += createRecordEpisodeEpgOption(epgCellListType, stringsDelegate, navigationActionCallback)
                        result += createRecordSeriesEpgOption(epgCellListType, stringsDelegate, navigationActionCallback)
                    }
                }
                // For a non-series cell, the choice is a single record button or the edit button.
                // The label of the record button depends on isMovie.
                false -> when (recording) {
                    null -> {
                        result += createRecordProgramEpgOption(epgCellListType, stringsDelegate, navigationActionCallback)
                    }
                    else -> {
                        if (shouldAddEditRecordingOption(recording, epgCellListType.isCpvr)) {
                            result += createEditRecordingEpgOption(epgCellListType, stringsDelegate, navigationActionCallback)
                        }
                    }
                }
            }
        }

        // Cancel Recording (if allowed)
        recording?.let {
            // This check sits outside the shouldAddRecordOption gate. The cancel-recording button
            // therefore depends only on the recording and isCpvr, not on recordEnabled or on
            // whether the channel is subscribed.
            if (shouldAddEpgCancelRecordingOption(recording, epgCellListType.isCpvr)) {
                result += createEpgCancelRecordingOption(it, stringsDelegate, navigationActionCallback)
            }
        }

        // View Details
        result += seeDetails(epgCellListType, stringsDelegate, navigationActionCallback)

        // Cancel
        result += cancel(stringsDelegate, navigationActionCallback)

        return result
    }

    /**
     * A user with the CPVR package gets play when the status allows it; a user without it gets
     * edit instead. After that, at most one status action is added. For example, a CPVR user with
     * status "Recording" gets [play, cancel_recording, cancel], and a non-CPVR user with
     * "Scheduled" gets [edit, cancel].
     */
    private fun getSingleProgramOrEpisodeRecordingLongPressOptionsList(
        strings: StringsDelegate,
        user: User,
        navigationActionCallback: NavigationActionCallback,
        recording: SingleRecording
    ): List<ValmetroListViewItem> {
        val result = mutableListOf<ValmetroListViewItem>()
        when (user.hasCPVRPackage) {
            true -> {
                if (isPlayable(recording)) {
                    addPlayOption(result, strings.getString("play"), navigationActionCallback, recording)
                }
            }
            false -> addEditOption(result, strings.getString("edit"), navigationActionCallback, recording)
        }

        when {
            // The first matching branch wins. Deletable and cancellable statuses do not overlap,
            // so at most one of delete and cancel recording appears.
            isDeletable(recording) -> {
                addDeleteOption(result, strings.getString("delete"), navigationActionCallback, recording)
            }
            isCancellable(recording) -> {
                addCancelRecordingOption(result, strings.getString("cancel_recording"), recording, navigationActionCallback)
            }
        }

        addCancelOption(result, strings.getString("cancel"), navigationActionCallback)

        return result
    }

    private fun addCancelOption(
        result: MutableList<ValmetroListViewItem>,
        title: String,
        navigationActionCallback: NavigationActionCallback
    ) {
        // This only closes the dialog and changes nothing. Destructive options use
        // R.color.valmetro_red_c8 instead.
        result.add(ValmetroListViewItem.DialogButton(title, R.color.valmetro_white_ff) {
            navigationActionCallback.close()
        })
    }

    /**
     * The button opens the delete dialog rather than deleting at once. The recording is passed
     * under "keyRecordingItem", the same key that the cancel and edit destinations receive.
     */
    private fun addDeleteOption(
        result: MutableList<ValmetroListViewItem>,
        title: String,
        navigationActionCallback: NavigationActionCallback,
        recording: SingleRecording
    ) {
        result.add(
            ValmetroListViewItem.DialogButton(title, R.color.valmetro_red_c8) {
                navigationActionCallback.navigate(
                    BaseViewModel.NavigationEvent.ToId(
                        R.id.action_to_delete_dialog, bundleOf("keyRecordingItem" to recording)
                    )
                )
            }
        )
    }

    /**
     * Unlike the other add* helpers, this builds the navigation event once, when the list is made.
     * Every click then reuses that same event and bundle.
     */
    private fun addCancelRecordingOption(
        result: MutableList<ValmetroListViewItem>,
        title: String,
        recording: SingleRecording,
        navigationActionCallback: NavigationActionCallback
    ) {
        val navToCancelDialog = BaseViewModel.NavigationEvent.ToId(
            R.id.action_to_cancel_dialog,
            bundleOf("keyRecordingItem" to recording)
        )
        result.add(
            ValmetroListViewItem.DialogButton(title, R.color.valmetro_red_c8) {
                navigationActionCallback.navigate(navToCancelDialog)
            }
        )
    }

    /**
     * Uses the DialogButton constructor without a colour argument, so the button takes whatever
     * default DialogButton defines.
     */
    private fun addEditOption(
        result: MutableList<ValmetroListViewItem>,
        title: String,
        navigationActionCallback: NavigationActionCallback,
        recording: SingleRecording
    ) {
        result.add(
            ValmetroListViewItem.DialogButton(title) {
                navigationActionCallback.navigate(
                    BaseViewModel.NavigationEvent.ToId(
                        R.id.action_to_editRecordingsFragment, bundleOf("keyRecordingItem" to recording)
                    )
                )
            }
        )
    }

    /**
     * The play action is wrapped in ToActionAndCloseIfNeeded with true rather than sent directly.
     * The recording is converted with toContainer() and paired with an empty Container() and
     * "MASTER" for PerformPlayerPreChecksAndLaunch.
     */
    private fun addPlayOption(
        result: MutableList<ValmetroListViewItem>,
        title: String,
        navigationActionCallback: NavigationActionCallback,
        recording: SingleRecording
    ) {
        result.add(
            ValmetroListViewItem.DialogButton(title) {
                navigationActionCallback.navigate(
                    BaseViewModel.NavigationEvent.ToActionAndCloseIfNeeded(
                        CoreViewModelAction.PerformPlayerPreChecksAndLaunch(
                            recording.toContainer(),
                            Container(),
                            "MASTER"
                        ),
                        true
                    )
                )
            }
        )
    }

    /**
     * The three status checks below compare the raw status strings exactly. The EPG checks further
     * down use calculateStatus(isCpvr) instead.
     */
    private fun isCancellable(recording: SingleRecording) = recording.status == "Recording"

    /**
     * Statuses for which the delete button is offered.
     */
    private fun isDeletable(recording: SingleRecording) = listOf(
        "Recorded", "Cancelled"
    ).contains(recording.status)

    /**
     * A recording counts as playable while it is still recording as well as after it finishes or
     * is cancelled.
     */
    private fun isPlayable(recording: SingleRecording) = listOf(
        "Recording", "Recorded", "Cancelled"
    ).contains(recording.status)


    // The actual `fun getEpgOptionsList()` functionality starts here
    private fun shouldAddPlayOption(
        epgCellListType: DialogItemsListType.EpgCell
    ) =
        epgCellListType.loggedIn &&
                epgCellListType.program.isLiveNow() &&
                !epgCellListType.channel.isGhostChannel() &&
                !(epgCellListType.ghost4KChannels && epgCellListType.channel.is4KChannel()) &&
                epgCellListType.channelsRepository.hasSubscribedChannel(epgCellListType.channel.findChannelId())

    /**
     * Record and edit buttons need recording to be enabled for the cell and a subscription to the
     * channel. Live status and login are not checked here, unlike for play.
     */
    private fun shouldAddRecordOption(
        epgCellListType: DialogItemsListType.EpgCell
    ) =
        epgCellListType.recordEnabled && epgCellListType.channelsRepository.hasSubscribedChannel(epgCellListType.channel.findChannelId())

    /**
     * Without CPVR, the edit button is always allowed and the calculated status is ignored. With
     * CPVR, only a recording whose calculated status is "Scheduled" can be edited, so a CPVR
     * recording in progress shows cancel recording instead of edit.
     */
    private fun shouldAddEditRecordingOption(recording: SingleRecording, isCpvr: Boolean): Boolean {
        var isScheduledItem = true
        val recordingStatus = recording.calculateStatus(isCpvr)
        if (isCpvr) {
            isScheduledItem = recordingStatus == "Scheduled"
        }
        return isScheduledItem
    }

    /**
     * This is the reverse of the edit rule. Without CPVR the button is never shown; with CPVR it
     * is shown only while the calculated status is "Recording".
     */
    private fun shouldAddEpgCancelRecordingOption(recording: SingleRecording, isCpvr: Boolean): Boolean {
        var isRecording = false
        val recordingStatus = recording.calculateStatus(isCpvr)
        if (isCpvr) {
            isRecording = recordingStatus == "Recording"
        }
        return isRecording
    }


    /**
     * Closes the dialog with the live program and channel as the result, so the EPG screen starts
     * playback itself rather than going through the recording player pre-checks.
     */
    private fun play(
        epgCellListType: DialogItemsListType.EpgCell,
        stringsDelegate: StringsDelegate,
        navigationActionCallback: NavigationActionCallback
    ) =
        ValmetroListViewItem.DialogButton(stringsDelegate.getString("play")) {
            navigationActionCallback.navigate(
                BaseViewModel.NavigationEvent.CloseWithResult(
                    BaseViewModel.NavigationResult.NavigationOnEpgLiveProgramClicked(
                        epgCellListType.program,
                        epgCellListType.channel
                    )
                )
            )
        }

    /**
     * Records just this airing. It sends the same program-recording result as
     * createRecordProgramEpgOption and differs only in always using the episode label.
     */
    private fun createRecordEpisodeEpgOption(
        epgCellListType: DialogItemsListType.EpgCell,
        stringsDelegate: StringsDelegate,
        navigationActionCallback: NavigationActionCallback
    ) =
        ValmetroListViewItem.DialogButton(stringsDelegate.getString("record_episode")) {
            navigationActionCallback.navigate(
                BaseViewModel.NavigationEvent.CloseWithResult(
                    BaseViewModel.NavigationResult.NavigationOnRecordOrEditProgramRecordingClicked(
                        epgCellListType.program,
                        epgCellListType.channel
                    )
                )
            )
        }

    /**
     * Sends the series result, so the caller sets up a recording for the whole series rather than
     * this one airing.
     */
    private fun createRecordSeriesEpgOption(
        epgCellListType: DialogItemsListType.EpgCell,
        stringsDelegate: StringsDelegate,
        navigationActionCallback: NavigationActionCallback
    ) =
        ValmetroListViewItem.DialogButton(stringsDelegate.getString("record_series")) {
            navigationActionCallback.navigate(
                BaseViewModel.NavigationEvent.CloseWithResult(
                    BaseViewModel.NavigationResult.NavigationOnRecordOrEditSeriesRecordingClicked(
                        epgCellListType.program,
                        epgCellListType.channel
                    )
                )
            )
        }

    /**
     * The label reads "record_program" for movies and "record_episode" otherwise. The result sent
     * is the same in both cases.
     */
    private fun createRecordProgramEpgOption(
        epgCellListType: DialogItemsListType.EpgCell,
        stringsDelegate: StringsDelegate,
        navigationActionCallback: NavigationActionCallback
    ) =
        ValmetroListViewItem.DialogButton(
            if (epgCellListType.isMovie) {
                stringsDelegate.getString("record_program")
            } else {
                stringsDelegate.getString("record_episode")
            }
        ) {
            navigationActionCallback.navigate(
                BaseViewModel.NavigationEvent.CloseWithResult(
                    BaseViewModel.NavigationResult.NavigationOnRecordOrEditProgramRecordingClicked(
                        epgCellListType.program,
                        epgCellListType.channel
                    )
                )
            )
        }

    /**
     * The label follows the recording's subtype: series, episode, or anything else as a program.
     * The result splits only two ways, so episode and program recordings both send the program
     * result and only a SeriesRecording sends the series result.
     */
    private fun createEditRecordingEpgOption(
        epgCellListType: DialogItemsListType.EpgCell,
        stringsDelegate: StringsDelegate,
        navigationActionCallback: NavigationActionCallback
    ) =
        ValmetroListViewItem.DialogButton(
            when (epgCellListType.recording) {
                is SeriesRecording -> {
                    stringsDelegate.getString("edit_series_recording")
                }
                is EpisodeRecording -> {
                    stringsDelegate.getString("edit_episode_recording")
                }
                else -> {
                    stringsDelegate.getString("edit_program_recording")
                }
            }
        ) {
            navigationActionCallback.navigate(
                BaseViewModel.NavigationEvent.CloseWithResult(
                    if (epgCellListType.recording is SeriesRecording) {
                        BaseViewModel.NavigationResult.NavigationOnRecordOrEditSeriesRecordingClicked(
                            epgCellListType.program,
                            epgCellListType.channel
                        )
                    } else {
                        BaseViewModel.NavigationResult.NavigationOnRecordOrEditProgramRecordingClicked(
                            epgCellListType.program,
                            epgCellListType.channel
                        )
                    }
                )
            )
        }

    /**
     * Hands the recording itself back to the caller, unlike the other EPG buttons, which pass
     * program and channel. The red colour marks the button as destructive.
     */
    private fun createEpgCancelRecordingOption(
        recording: SingleRecording,
        stringsDelegate: StringsDelegate,
        navigationActionCallback: NavigationActionCallback
    ) =
        ValmetroListViewItem.DialogButton(
            stringsDelegate.getString("cancel_recording"),
            R.color.valmetro_red_c8
        ) {
            navigationActionCallback.navigate(
                BaseViewModel.NavigationEvent.CloseWithResult(
                    BaseViewModel.NavigationResult.NavigationOnCancelRecordingClicked(recording)
                )
            )
        }

    /**
     * Always added to the EPG list, whatever the login, subscription or recording state.
     */
    private fun seeDetails(
        epgCellListType: DialogItemsListType.EpgCell,
        stringsDelegate: StringsDelegate,
        navigationActionCallback: NavigationActionCallback
    ) =
        ValmetroListViewItem.DialogButton(stringsDelegate.getString("details")) {
            navigationActionCallback.navigate(
                BaseViewModel.NavigationEvent.CloseWithResult(
                    BaseViewModel.NavigationResult.NavigationOnEpgViewDetailsClickedClicked(
                        epgCellListType.program,
                        epgCellListType.channel
                    )
                )
            )
        }

    /**
     * Behaves like addCancelOption but passes no colour, so this button takes DialogButton's
     * default colour rather than the explicit white.
     */
    private fun cancel(
        stringsDelegate: StringsDelegate,
        navigationActionCallback: NavigationActionCallback
    ) =
        ValmetroListViewItem.DialogButton(stringsDelegate.getString("cancel")) {
            navigationActionCallback.close()
        }

    /**
     * Returns a fixed list of three buttons: record episode, record series, cancel. The two record
     * results carry no program or channel, so the receiving screen must already know which item is
     * shown.
     */
    fun getSeriesDetailsOptionsList(
        navigationActionCallback: NavigationActionCallback,
        strings: StringsDelegate
    ): List<ValmetroListViewItem> {
        val result = mutableListOf<ValmetroListViewItem>()

        // Record Episode
        result.add(ValmetroListViewItem.DialogButton(strings.getString("record_episode")) {
            navigationActionCallback.navigate(
                BaseViewModel.NavigationEvent.CloseWithResult(
                    BaseViewModel.NavigationResult.NavigationSetEpisodeRecording
                )
            )
        })

        // Record Series
        result.add(ValmetroListViewItem.DialogButton(strings.getString("record_series")) {
            navigationActionCallback.navigate(
                BaseViewModel.NavigationEvent.CloseWithResult(
                    BaseViewModel.NavigationResult.NavigationSetSeriesRecording
                )
            )
        })

        // Cancel
        addCancelOption(result, strings.getString("cancel"), navigationActionCallback)

        return result
    }
}
