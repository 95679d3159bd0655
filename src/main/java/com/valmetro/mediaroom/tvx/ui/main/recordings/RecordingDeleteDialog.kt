/*
 * Shows a delete confirmation for one recording, with texts from the view model's strings and a
 * progress bar driven by its loading state. The recording is read once from the arguments and
 * passed to the view model as its Koin parameter. A delete click starts the deletion and passes
 * each value of the returned LiveData to a result handler built from this dialog and the
 * recording. The keep button only dismisses.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.valmetro.mediaroom.tvx.databinding.FragmantRecordingDeleteDialogBinding
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Asks before deleting the recording under "keyRecordingItem"; the answer goes back as the
 * "deleteRequest" fragment result.
 */
class RecordingDeleteDialog : DialogFragment() {
    private val recording: SingleRecording by lazy {
        // requireArguments throws when there are no arguments, and the cast throws if the entry is
        // missing or of another type.
        requireArguments().getSerializable("keyRecordingItem") as SingleRecording
    }

    private val viewModel: RecordingDeleteDialogViewModel by viewModel { parametersOf(recording) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmantRecordingDeleteDialogBinding.inflate(inflater, container, false)
        with(viewModel.strings) {
            binding.title.text = delete_recording.get()
            binding.description.text = delete_recording_confirmation.get()
            binding.deleteRecordingBtn.text = delete.get()
            binding.keepRecBtn.text = keep_recording.get()
        }
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) binding.progressBar.show() else binding.progressBar.hide()
        }
        // Built once per view, so every delete click shares the same handler.
        val onResult = RecordingDeleteResultHandler(this, recording)
        binding.deleteRecordingBtn.setOnClickListener {
            // Each click observes the LiveData that its own deleteRecording call returns, tied to
            // the view's lifecycle.
            viewModel.deleteRecording().observe(viewLifecycleOwner) { onResult(it) }
        }
        binding.keepRecBtn.setOnClickListener { dismiss() }
        return binding.root
    }
}
