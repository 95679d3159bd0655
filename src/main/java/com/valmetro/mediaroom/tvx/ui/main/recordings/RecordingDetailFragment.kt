/*
 * Binds one recording's details screen to its view model. The action buttons flow into a list
 * adapter, and navigation events pass through handleNavigation. The Fragment constructor inflates
 * the layout and onViewCreated binds it, so the binding exists only from then on. The delete and
 * cancel dialogs answer as fragment results: each shows a toast through the shared view model and,
 * on success, pops to the recordings tab. The edit sheet answers through saved state and updates
 * the view model's recording.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.valvovio.R
import com.valmetro.mediaroom.tvx.BaseViewModel.NavigationEvent
import com.valmetro.mediaroom.tvx.BaseViewModel.NavigationResult
import com.valmetro.mediaroom.tvx.SharedViewModel
import com.valmetro.mediaroom.tvx.databinding.FragmentRecordingDetailsBinding
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingDetailsViewModel
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

/** A button under a recording's details (edit, cancel, delete). */
typealias RecordingDetailButton = ValmetroListViewItem

/**
 * One recording (argument "keyRecordingItem"): its title, metadata, play and its buttons. The
 * delete and cancel dialogs answer through fragment results, the edit sheet through
 * "edit_recording_result".
 */
class RecordingDetailFragment : Fragment(R.layout.fragment_recording_details) {
    /**
     * Assigned in onViewCreated; nothing may read it before then.
     */
    private lateinit var binding: FragmentRecordingDetailsBinding
    /**
     * Internal so helpers handed this fragment can submit lists to it. It is created with the
     * fragment, so it outlives each view.
     */
    internal val buttonsAdapter = ValmetroListViewAdapter()

    /**
     * Built on first use with the recording argument as its Koin parameter, and with a lambda
     * returning this fragment as the owner.
     */
    private val viewModel: RecordingDetailsViewModel by lazy(
        RecordingDetailsViewModelProvider(this, null, { this }, null) {
            parametersOf(requireArguments().getSerializable("keyRecordingItem"))
        }
    )
    /**
     * Given ActivityProvider(this) as its owner, whereas the details view model is given this
     * fragment.
     */
    private val sharedViewModel: SharedViewModel by lazy(
        SharedViewModelProvider(this, null, ActivityProvider(this), null, null)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches data binding to the view inflated from the constructor's layout. The !! throws
        // if no binding can be made for it.
        binding = DataBindingUtil.bind<FragmentRecordingDetailsBinding>(view)!!
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.toolbar.setTitle(viewModel.strings.recordings.get())
        binding.recyclerView.adapter = buttonsAdapter
        // The block receives the view's lifecycle owner, the STARTED state, the button flow and
        // this fragment. Because it is launched in the view's scope, it ends with the view.
        viewLifecycleOwner.lifecycleScope.launch(
            block = ButtonsListLifecycleBlock(viewLifecycleOwner, Lifecycle.State.STARTED, viewModel.actionButtons, this)
        )
        // Wraps the member reference as an observer; handleNavigation accepts null and ignores it.
        viewModel.navigationEvent.observe(viewLifecycleOwner, FunctionObserver(::handleNavigation))

        // Success pops back to the recordings tab, keeping that tab (inclusive false), so this
        // screen closes after the toast is posted. Failure leaves the user here with a toast.
        setFragmentResultListener("deleteRequest") { _, bundle ->
            if (bundle.getBoolean("deleteResult")) {
                sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(viewModel.strings.recording_deleted.get()))
                findNavController().popBackStack(R.id.bottom_nav_recordings, false)
            } else {
                sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(viewModel.strings.recording_cannot_be_deleted.get()))
            }
        }
        // Follows the same pattern as the delete result, with the cancel dialog's keys and
        // messages.
        setFragmentResultListener("cancel_recording_request") { _, bundle ->
            if (bundle.getBoolean("cancel_recording_result")) {
                sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(viewModel.strings.recording_cancelled.get()))
                findNavController().popBackStack(R.id.bottom_nav_recordings, false)
            } else {
                sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(viewModel.strings.could_not_cancel_recording.get()))
            }
        }
        // Only NavigationUpdateRecordingSuccess is passed on, with its updated recording; other
        // results under this key are ignored.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<NavigationResult>("edit_recording_result")
            ?.observe(viewLifecycleOwner) { result ->
                if (result is NavigationResult.NavigationUpdateRecordingSuccess) viewModel.onActionCompleted(result.recording)
            }
    }

    /**
     * ToId and ToAction are cleared after handling, so they are not acted on again when a new view
     * re-attaches the observer. Close and Up leave the screen and are not cleared.
     */
    private fun handleNavigation(event: NavigationEvent?) {
        when (event) {
            is NavigationEvent.ToId -> {
                findNavController().navigate(event.id, event.args)
                viewModel.clearNavigationEvent()
            }
            is NavigationEvent.ToAction -> {
                // The action goes to the shared view model, not through the navigation controller.
                sharedViewModel.onActionChange(event.action)
                viewModel.clearNavigationEvent()
            }
            is NavigationEvent.Close -> findNavController().popBackStack()
            is NavigationEvent.Up -> findNavController().navigateUp()
            else -> {}
        }
    }
}
