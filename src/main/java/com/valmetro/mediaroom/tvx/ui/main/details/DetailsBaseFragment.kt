/*
 * Gives details screens shared helpers that open recording dialogs through the navigation graph
 * and turn recording state changes into toasts. Each open method navigates with a fixed action and
 * puts the data in a bundle. notifyRecodingStateChanged picks a string key and hands it to
 * showRecordingToast, which each subclass must implement.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.valvovio.R
import com.valmetro.mediaroom.tvx.NavigationActionCallback
import com.valmetro.mediaroom.tvx.sdk.strings.StringsDelegate
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.ui.main.dialogs.DialogUseCase
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingOptionsListProviderImpl
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingState

abstract class DetailsBaseFragment : Fragment() {

    protected abstract fun showRecordingToast(stringKey: String)

    fun openRecordSeriesDialog(navigationActionCallback: NavigationActionCallback, strings: StringsDelegate) {
        // Builds the series recording options, which report choices through the callback and use
        // the given strings for labels.
        val seriesDetailsOptionsList = RecordingOptionsListProviderImpl.getSeriesDetailsOptionsList(navigationActionCallback, strings)

        val action = R.id.action_to_recording_options_dialog
        val args = bundleOf("DialogUseCase" to DialogUseCase.SeriesDetailsRecordPress(seriesDetailsOptionsList))

        findNavController().navigate(action, args)
    }

    fun openEditRecordingDialog(recording: SingleRecording) {
        val action = R.id.action_to_editRecordingsFragment
        // The edit and cancel dialogs read the recording under "keyRecordingItem", while the
        // conflict dialog uses "recordingItem".
        val args = bundleOf("keyRecordingItem" to recording)
        findNavController().navigate(action, args)
    }

    fun openCancelRecordingDialog(recording: SingleRecording) {
        val action = R.id.action_to_cancel_dialog
        val args = bundleOf("keyRecordingItem" to recording)
        findNavController().navigate(action, args)
    }

    fun notifyRecodingStateChanged(state: RecordingState) {
        val stringKey = when (state) {
            is RecordingState.Scheduled, RecordingState.Recording -> "recording_set"
            is RecordingState.Failed -> "recording_not_set"
            else -> null
        }

        stringKey?.let(::showRecordingToast)
    }

    fun openConflictRecordingDialog(recording: SingleRecording) {
        val action = R.id.action_recording_conflict_dialog
        val args = bundleOf("recordingItem" to recording)

        findNavController().navigate(action, args)

    }
}
