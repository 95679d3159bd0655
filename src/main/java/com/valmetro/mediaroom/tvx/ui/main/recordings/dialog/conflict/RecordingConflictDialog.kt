/*
 * Shows a conflict dialog for one recording, passed as a serialized SingleRecording under
 * "recordingItem", and offers three ways out: close, cancel the recording, or open the recordings
 * tab. The view model is built with that recording and performs the cancel. Its
 * recordingDeletedEvent is handed, with this dialog, to collectCancelResults while the view is at
 * least STARTED. updateWithCancelResult then takes the Boolean outcome, shows it as a toast
 * through the activity-wide SharedViewModel and dismisses. Switching tabs also goes through that
 * shared view model, so the host activity does the switch.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.conflict

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.valmetro.mediaroom.tvx.SharedViewModel
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.databinding.FragmentRecordingConflictDialogBinding
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Tells of a conflict for the recording under "recordingItem": close, cancel the recording, or go
 * to the scheduled recordings.
 */
class RecordingConflictDialog : DialogFragment() {
    private val viewModel: RecordingConflictDialogViewModel by viewModel {
        // A missing argument, or one of another type, gives null through the safe cast, so the
        // view model is built with a null recording instead of failing here.
        parametersOf(arguments?.getSerializable("recordingItem") as? SingleRecording)
    }
    private val sharedViewModel: SharedViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRecordingConflictDialogBinding.inflate(inflater, container, false)
        // Tying the binding to the view lifecycle lets the layout observe the view model's data
        // only while this view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setStrings(sdk.forStrings)
        binding.setViewModel(viewModel)
        binding.setHandler(this)
        // Launched in the view's scope, so the collection is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.collectCancelResults(Lifecycle.State.STARTED, viewModel.recordingDeletedEvent, this@RecordingConflictDialog)
        }
        return binding.root
    }

    fun onCloseClick() = dismiss()

    fun deleteRecording() = viewModel.deleteRecording()

    fun navigateToRecordingsTab() {
        // The action is posted to the activity-wide view model before dismissing, so it outlives
        // this dialog; the id is null when no recording was passed.
        sharedViewModel.onActionChange(CoreViewModelAction.OpenRecordingsTab(viewModel.recording?.id, true))
        dismiss()
    }

    fun updateWithCancelResult(cancelled: Boolean) {
        val strings = sdk.forStrings
        // A true outcome gives the cancelled message; a false one gives the failure message.
        val message = if (cancelled) strings.recording_cancelled.get() else strings.could_not_cancel_recording.get()
        sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(message))
        dismiss()
    }
}
