/*
 * Shows a bottom sheet of options for one guide program and acts on the option picked. The view
 * model builds the option list and reports picks as navigation events: Close dismisses the sheet,
 * and CloseWithResult goes to onOptionResult, which plays, opens details, records, edits or
 * cancels. A recording request shows the progress bar and waits for the view model's recording
 * status, which hides it again and then either shows a toast through the activity-shared view
 * model and dismisses, or opens the conflict dialog. Screens opened from here replace the sheet
 * instead of stacking on top of it.
 */
package com.valmetro.mediaroom.tvx.ui.main.epg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valmetro.mediaroom.tvx.BaseViewModel.NavigationEvent
import com.valmetro.mediaroom.tvx.BaseViewModel.NavigationResult
import com.valmetro.mediaroom.tvx.SharedViewModel
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.databinding.EpgCellLongPressOptionsLayoutBinding
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.shared.recordings.domain.model.SingleRecording
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter
import com.valmetro.mediaroom.tvx.ui.main.recordings.RecordingState
import com.valvovio.R
import org.koin.core.parameter.parametersOf

/**
 * The options for a guide cell held long: play, record or edit its recording, cancel it, details.
 * The program and its channel come as JSON under [KEY_PROGRAM_STRING] and [KEY_CHANNEL_STRING].
 */
class EpgLongPressDialogFragment : BottomSheetDialogFragment() {
    /**
     * Decodes both arguments on first use, which is when onCreateView hands the view model to the
     * binding.
     */
    internal val viewModel: EpgDialogViewModel by lazy {
        EpgDialogViewModelProvider(this, null, FragmentProvider(this), null) {
            parametersOf(argumentContainer(KEY_PROGRAM_STRING), argumentContainer(KEY_CHANNEL_STRING))
        }.invoke()
    }
    internal val sharedViewModel: SharedViewModel by lazy {
        SharedViewModelProvider(this, null, FragmentActivityProvider(this), null) { parametersOf() }.invoke()
    }
    private lateinit var binding: EpgCellLongPressOptionsLayoutBinding

    /**
     * Throws when the key is missing, because there is no fallback program or channel; the string
     * must decode to a Container.
     */
    private fun argumentContainer(key: String): Container =
        sdk.json.decodeFromString(Container.serializer(), requireArguments().getString(key)!!)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout._epg_cell_long_press_options_layout, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        // Gives the layout this fragment as its handler, so views in the layout can call back into
        // it.
        binding.setHandler(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val options = view.requireViewById<RecyclerView>(R.id.recyclerView)
        options.layoutManager = LinearLayoutManager(requireContext())
        // The options are read once, when the view is created.
        options.adapter = ValmetroListViewAdapter().apply { submitList(viewModel.getOptionsList()) }
        // Other navigation events are ignored here.
        viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
            when (event) {
                is NavigationEvent.Close -> dismiss()
                is NavigationEvent.CloseWithResult -> onOptionResult(event.navigationResult)
                else -> {}
            }
        }
        // The cast relies on the status LiveData carrying RecordingState values.
        viewModel.recordingStatus.observe(viewLifecycleOwner, EpgLongPressDialogFragmentObserver { state ->
            onRecordingStatus(state as RecordingState)
        })
    }

    private fun onOptionResult(result: NavigationResult) {
        when (result) {
            is NavigationResult.NavigationOnEpgLiveProgramClicked -> {
                // The shared view model drives playback or the details screen, so the sheet only
                // has to dismiss itself.
                sharedViewModel.onActionChange(CoreViewModelAction.OnEpgLiveProgramClicked(result.program))
                dismiss()
            }
            is NavigationResult.NavigationOnEpgViewDetailsClickedClicked -> {
                sharedViewModel.onActionChange(CoreViewModelAction.OpenViewDetails(result.program, result.channel))
                dismiss()
            }
            // With a recording already set the option edits it; without one it records.
            is NavigationResult.NavigationOnRecordOrEditProgramRecordingClicked ->
                viewModel.recording?.let { editRecording(it) } ?: record(result.program, "single")
            is NavigationResult.NavigationOnRecordOrEditSeriesRecordingClicked ->
                viewModel.recording?.let { editRecording(it) } ?: record(result.program, "series")
            is NavigationResult.NavigationOnCancelRecordingClicked ->
                navigateFromHere(R.id.action_to_cancel_dialog, bundleOf("keyRecordingItem" to result.recording))
            else -> dismiss()
        }
    }

    /**
     * The sheet stays open with the progress bar showing until onRecordingStatus receives a
     * result.
     */
    private fun record(program: Container, recordingType: String) {
        binding.progressBar.show()
        viewModel.addRecording(program, recordingType)
    }

    /**
     * The edit screen takes the sheet's place in the back stack.
     */
    private fun editRecording(recording: SingleRecording) =
        navigateFromHere(R.id.action_to_editRecordingsFragment, bundleOf("keyRecordingItem" to recording))

    private fun onRecordingStatus(state: RecordingState) {
        // Every status ends the wait, so the bar hides before the branch.
        binding.progressBar.hide()
        val strings = sdk.forStrings
        when (state) {
            RecordingState.Scheduled, RecordingState.Recording -> {
                sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(strings.recording_set.get()))
                dismiss()
            }
            // On a conflict no toast is shown, and the sheet is replaced by the conflict dialog
            // carrying the view model's conflicted recording.
            RecordingState.Conflict -> navigateFromHere(
                R.id.action_recording_conflict_dialog, bundleOf("recordingItem" to viewModel.conflictedRecording)
            )
            RecordingState.Failed -> {
                sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(strings.recording_not_set.get()))
                dismiss()
            }
        }
    }

    /** This sheet closes first, so the next screen opens from the one beneath it. */
    private fun navigateFromHere(id: Int, args: Bundle) {
        findNavController().navigateUp()
        findNavController().navigate(id, args)
    }

    companion object {
        /**
         * Argument keys under which callers pass the program and its channel as JSON strings.
         */
        const val KEY_PROGRAM_STRING = "KEY_PROGRAM_STRING"
        const val KEY_CHANNEL_STRING = "KEY_CHANNEL_STRING"
    }
}
