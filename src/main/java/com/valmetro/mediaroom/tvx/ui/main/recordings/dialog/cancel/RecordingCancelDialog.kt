/*
 * Reuses the delete dialog's layout to ask about cancelling one recording, filling it with cancel
 * texts and the recording's title. The cancel button starts the cancellation in the view model.
 * Its outcome comes back through the view model's events, collected while the view is started and
 * handed to this dialog. handleCancellationResult then posts the "cancel_recording_result" flag,
 * which the detail screens read, and closes the dialog.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.dialog.cancel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.valmetro.mediaroom.tvx.databinding.FragmantRecordingDeleteDialogBinding
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Asks before cancelling the recording under "keyRecordingItem"; the answer goes back as the
 * "cancel_recording_request" fragment result.
 */
class RecordingCancelDialog : DialogFragment() {
    private val viewModel: RecordingCancelDialogViewModel by viewModel {
        // requireArguments throws when there are no arguments, and the cast throws if the entry is
        // missing or not a SingleRecording.
        parametersOf(requireArguments().getSerializable("keyRecordingItem") as SingleRecording)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmantRecordingDeleteDialogBinding.inflate(inflater, container, false)
        binding.title.text = viewModel.getString("cancel_recording")
        // The description is the recording's title, where the delete dialog shows a confirmation
        // sentence.
        binding.description.text = viewModel.recording.title
        binding.deleteRecordingBtn.text = viewModel.getString("cancel_recording")
        binding.keepRecBtn.text = viewModel.getString("keep_recording")
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) binding.progressBar.show() else binding.progressBar.hide()
        }
        // Only starts the cancellation; the result arrives later through vmEvents, not here.
        binding.deleteRecordingBtn.setOnClickListener { viewModel.cancelRecording() }
        binding.keepRecBtn.setOnClickListener { dismiss() }
        // Launched in the view's scope, so collection stops with the view; this dialog is passed
        // along as the target of the events.
        viewLifecycleOwner.lifecycleScope.launch {
            collectVmEvents(viewLifecycleOwner, Lifecycle.State.STARTED, viewModel.vmEvents, this@RecordingCancelDialog)
        }
        return binding.root
    }

    /**
     * Public so event handling outside the class can call it. The result is set before dismiss, so
     * the listener on the screen below receives it.
     */
    fun handleCancellationResult(cancelled: Boolean) {
        setFragmentResult("cancel_recording_request", bundleOf("cancel_recording_result" to cancelled))
        dismiss()
    }
}
