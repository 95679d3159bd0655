/*
 * Shows a bottom sheet of options for a recording and closes itself once the chosen action
 * finishes. newInstance puts a DialogUseCase into the arguments, Koin hands it to
 * LongPressDialogViewModel, and the bound layout shows that view model's adapter as a divided
 * vertical list. onViewCreated then listens for three outcomes: an edit or delete result in this
 * destination's saved state, a delete outcome under "deleteRequest", and a cancel outcome under
 * "cancel_recording_request". Each outcome either dismisses the sheet or pops back to the
 * recordings destination.
 */
package com.valmetro.mediaroom.tvx.ui.main.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valvovio.R
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.SharedViewModel
import com.valmetro.mediaroom.tvx.databinding.LongPressOptionsDialogLayoutBinding
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.sdk
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LongPressDialogFragment : BottomSheetDialogFragment() {
    companion object {
        fun newInstance(useCase: DialogUseCase): LongPressDialogFragment {
            val fragment = LongPressDialogFragment()
            // The key must match the one read in the viewModel initializer below.
            fragment.arguments = bundleOf(Pair("DialogUseCase", useCase))
            return fragment
        }
    }

    /**
     * The initializer runs lazily, on first access in onCreateView, so the arguments are already
     * set, and its value becomes the constructor argument of LongPressDialogViewModel.
     */
    private val viewModel: LongPressDialogViewModel by viewModel {
        parametersOf(arguments?.getSerializable("DialogUseCase"))
    }
    /**
     * Scoped to the host activity, so toast requests made here still reach the screen after this
     * sheet is dismissed or popped.
     */
    private val sharedViewModel: SharedViewModel by sharedViewModel()

    private lateinit var binding: LongPressOptionsDialogLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout._long_press_options_dialog_layout, container, false)
        // Lets the layout observe the view model's LiveData adapter with this fragment's
        // lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val strings: Strings = sdk.forStrings
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            )
        )
        //navigation result observer
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<BaseViewModel.NavigationResult>(
            "edit_recording_result"
        )
            ?.observe(viewLifecycleOwner) { result ->
                when (result) {
                    //recording edited
                    is BaseViewModel.NavigationResult.NavigationEditRecordingResult -> {
                        dismiss()
                    }
                    //recording deleted
                    is BaseViewModel.NavigationResult.NavigationRecordingDeletedResult -> {
                        // Pops every destination above the recordings destination while keeping
                        // that destination itself.
                        findNavController().popBackStack(R.id.bottom_nav_recordings, false)
                    }
                    else -> {
                    }
                }
            }
        //observer of delete recording request
        setFragmentResultListener("deleteRequest") { requestKey, bundle ->
            val result = bundle.getBoolean("deleteResult")
            // Bundle.getBoolean yields false for a missing key, so a bundle without "deleteResult"
            // takes the failure path.
            if (result) {//delete recording or series recording
                findNavController().popBackStack(R.id.bottom_nav_recordings, false)

                // The series flag only picks the toast text: plural for a series, singular
                // otherwise.
                if (bundle.getBoolean("deleteResultIsSeriesRecording")) {
                    sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(strings.recordings_deleted.get()))
                } else {
                    sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(strings.recording_deleted.get()))
                }
            } else {
                // On failure the sheet is only dismissed, leaving the back stack as it was.
                dismiss()
                //cannot delete recording or series recording
                if (bundle.getBoolean("deleteResultIsSeriesRecording")) {
                    sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(strings.series_recording_cannot_be_deleted.get()))
                } else {
                    sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(strings.recording_cannot_be_deleted.get()))
                }
            }
        }
        //observer if recording was canceled
        setFragmentResultListener("cancel_recording_request") { requestKey, bundle ->
            val result = bundle.getBoolean("cancel_recording_result")
            // A false or missing result leaves the sheet open.
            if (result) dismiss()
        }
    }


}
