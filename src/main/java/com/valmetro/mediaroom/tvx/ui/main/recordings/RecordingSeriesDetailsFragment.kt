/*
 * Binds a series recording's details screen the way the single recording screen does, but looks up
 * strings by key. Buttons come from a flow collected in the view's scope into buttonsAdapter, and
 * navigation events pass through handleNavigation. The delete and cancel dialogs answer as
 * fragment results: each shows a toast through the shared view model and, on success, pops back to
 * the recordings tab. Any value on "edit_recording_result" makes the view model refresh, with no
 * argument.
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
import com.valmetro.mediaroom.tvx.databinding.RecordingSeriesDetailsFragmentBinding
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingSeriesDetailsViewModel
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

/** A button of the series details (edit series, delete series). */
typealias ButtonAction = ValmetroListViewItem

/**
 * A series recording (argument "keyRecordingItem"): its episodes and its buttons. The edit sheet
 * and the delete dialog answer through "edit_recording_result" and "deleteRequest".
 */
class RecordingSeriesDetailsFragment : Fragment(R.layout.recording_series_details_fragment) {
    /**
     * Set in onViewCreated from the view that the constructor's layout inflated.
     */
    private lateinit var binding: RecordingSeriesDetailsFragmentBinding
    /**
     * Internal so SeriesButtonsListCollector, which is given this fragment, can replace the
     * adapter's list on each emission.
     */
    internal val buttonsAdapter = ValmetroListViewAdapter()

    /**
     * Built on first use with the recording argument as its Koin parameter and
     * FragmentProvider(this) as the owner.
     */
    private val viewModel: RecordingSeriesDetailsViewModel by lazy(
        RecordingSeriesDetailsViewModelProvider(this, null, FragmentProvider(this), null) {
            parametersOf(requireArguments().getSerializable("keyRecordingItem"))
        }
    )
    /**
     * Given ActivityProvider(this) as its owner, whereas the series view model is given this
     * fragment.
     */
    private val sharedViewModel: SharedViewModel by lazy(
        SharedViewModelProvider(this, null, ActivityProvider(this), null, null)
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = DataBindingUtil.bind<RecordingSeriesDetailsFragmentBinding>(view)!!
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.toolbar.setTitle(viewModel.strings.getString("recordings"))
        binding.recyclerView.adapter = buttonsAdapter
        // Collection runs in the view's scope and receives the STARTED state. ButtonsCollection
        // also gets this fragment, through which buttonsAdapter is reachable.
        viewLifecycleOwner.lifecycleScope.launch(
            block = ButtonsCollection(viewLifecycleOwner, Lifecycle.State.STARTED, viewModel.actionButtons, this)
        )
        viewModel.navigationEvent.observe(viewLifecycleOwner, FunctionObserver(::handleNavigation))

        // Success pops to the recordings tab and keeps that tab; failure shows the series message
        // and stays here.
        setFragmentResultListener("deleteRequest") { _, bundle ->
            if (bundle.getBoolean("deleteResult")) {
                sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(viewModel.strings.getString("recordings_deleted")))
                findNavController().popBackStack(R.id.bottom_nav_recordings, false)
            } else {
                sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(viewModel.strings.getString("series_recording_cannot_be_deleted")))
            }
        }
        // Cancel results use their own keys, and on success also leave for the recordings tab.
        setFragmentResultListener("cancel_recording_request") { _, bundle ->
            if (bundle.getBoolean("cancel_recording_result")) {
                sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(viewModel.strings.getString("recording_cancelled")))
                findNavController().popBackStack(R.id.bottom_nav_recordings, false)
            } else {
                sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(viewModel.strings.getString("could_not_cancel_recording")))
            }
        }
        // Neither the result's type nor its value is checked, so any emission under this key calls
        // onActionCompleted.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<NavigationResult>("edit_recording_result")
            ?.observe(viewLifecycleOwner) { viewModel.onActionCompleted() }
    }

    /**
     * ToId, ToAction and ToActionAndCloseIfNeeded are cleared after handling, so each runs once.
     * Close and Up leave the screen without clearing.
     */
    private fun handleNavigation(event: NavigationEvent?) {
        when (event) {
            is NavigationEvent.ToId -> {
                findNavController().navigate(event.id, event.args)
                viewModel.clearNavigationEvent()
            }
            is NavigationEvent.ToAction -> {
                sharedViewModel.onActionChange(event.action)
                viewModel.clearNavigationEvent()
            }
            is NavigationEvent.ToActionAndCloseIfNeeded -> {
                // With closeIfNeeded true, the pop comes before the action is passed on, so this
                // screen is already leaving when the shared view model gets it. With false, only
                // the action is passed on.
                if (event.closeIfNeeded) {
                    findNavController().popBackStack()
                }
                sharedViewModel.onActionChange(event.action)
                viewModel.clearNavigationEvent()
            }
            is NavigationEvent.Close -> findNavController().popBackStack()
            is NavigationEvent.Up -> findNavController().navigateUp()
            else -> {}
        }
    }
}
