/*
 * Shows a Compose screen listing every airing of a title, hosted in a Fragment that shares a
 * DetailsViewModel scoped to the details navigation graph. onCreateView starts the event
 * collectors and result listeners, then returns a ComposeView. The screen renders
 * allAiringsUiItems and passes play, record and back clicks to the view models or navigation.
 * Recording dialogs open in response to view model events. Results from the edit and cancel
 * screens trigger a refetch of recordings, and showtimes reload on every resume.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.showtime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.valvovio.R
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.SharedViewModel
import com.valmetro.mediaroom.tvx.compose.LocalStrings
import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroTheme
import com.valmetro.mediaroom.tvx.ui.main.details.DetailsBaseFragment
import com.valmetro.mediaroom.tvx.ui.main.details.compose.AllAiringsScreen
import com.valmetro.mediaroom.tvx.ui.main.details.viewmodel.DetailsViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.navigation.koinNavGraphViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AllAiringsFragment : DetailsBaseFragment() {
    /**
     * Scoped to the details nav graph, so every fragment in that graph gets the same instance, and
     * its state survives moves between those screens.
     */
    private val viewModel: DetailsViewModel by koinNavGraphViewModel(navGraphId = R.id.nav_graph_details)
    /**
     * Activity-scoped; used here for recording toasts and for actions handled outside the details
     * graph.
     */
    private val sharedViewModel: SharedViewModel by activityViewModel()
    private val args: AllAiringsFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Both helpers bind to viewLifecycleOwner, so their collectors and observers end with this
        // view and are set up again when the view is recreated.
        observeViewModel()
        observeResult()
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, rather
            // than when the view detaches from its window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Collection pauses while the lifecycle is below STARTED, and the screen
                // recomposes whenever the sections change.
                val uiItems by viewModel.allAiringsUiItems.collectAsStateWithLifecycle()
                ValmetroTheme(darkTheme = true) {
                    // Gives the screen its texts through LocalStrings, so composables read them
                    // without having them passed as parameters.
                    CompositionLocalProvider(LocalStrings provides viewModel.strings) {
                        AllAiringsScreen(
                            sections = uiItems,
                            onPlayClick = { onPlayClick(it) },
                            onRecordClick = { showtime, ctaType ->
                                viewModel.onShowtimeRecordClick(showtime, ctaType)
                            },
                            onBackClick = {
                                findNavController().navigateUp()
                            },
                            initialScrollToShowtimes = args.scrollToShowtime,
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, so the list reflects
        // changes made elsewhere.
        viewModel.reloadShowtimes()
    }

    /**
     * The key indexes a string stored in sharedViewModel; that value is wrapped in a
     * RecordingToast and shown by the activity-scoped model.
     */
    override fun showRecordingToast(key: String) {
        val showtime = sharedViewModel.getString(key)
        sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(showtime))
    }

    /**
     * If findShowtimeProgram returns null, the click does nothing; otherwise the program is sent
     * as a live EPG click for the activity to handle.
     */
    private fun onPlayClick(programId: String) {
        viewModel.findShowtimeProgram(programId)?.let { program ->
            sharedViewModel.onActionChange(CoreViewModelAction.OnEpgLiveProgramClicked(program))
        }
    }

    /**
     * Subscribe to recording edit result
     * and to cancel recording request result
     */
    private fun observeResult() {
        // Listens under "edit_recording_result" on this entry's savedStateHandle. With no back
        // stack entry, the safe calls register nothing. Only edit and delete results refetch
        // recordings.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<BaseViewModel.NavigationResult>(
            "edit_recording_result",
        )?.observe(viewLifecycleOwner) { result ->
            when (result) {
                is BaseViewModel.NavigationResult.NavigationEditRecordingResult,
                is BaseViewModel.NavigationResult.NavigationRecordingDeletedResult,
                -> viewModel.fetchRecordings()

                else -> {}
            }
        }
        // The cancel dialog replies through the Fragment Result API. Its key and bundle are
        // ignored, so any result triggers a refetch.
        setFragmentResultListener("cancel_recording_request") { _, _ ->
            viewModel.fetchRecordings()
        }
    }

    private fun observeViewModel() {
        // subscribe to recording status changed event
        val recordingStatusChangedEvent = viewModel.recordingStatusChangedEvent
        // repeatOnLifecycle cancels the collection when the view stops and restarts it on start,
        // so toasts and state changes are only handled while visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                recordingStatusChangedEvent.collect { event ->
                    notifyRecodingStateChanged(event)
                }
            }
        }

        // subscribe to VM events
        val vmEvents = viewModel.vmEvents
        // A separate coroutine is needed because collect suspends, and both flows must be
        // collected at the same time.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vmEvents.collect { event ->
                    when (event) {
                        is DetailsViewModel.DetailsVmEvent.OpenCancelRecordingDialog -> {
                            openCancelRecordingDialog(event.recording)
                        }

                        is DetailsViewModel.DetailsVmEvent.OpenEditRecordingDialog -> {
                            openEditRecordingDialog(event.recording)
                        }

                        is DetailsViewModel.DetailsVmEvent.OpenConflictRecordingDialog -> {
                            openConflictRecordingDialog(event.recording)
                        }

                        // OpenRecordSeriesDialog carries no data, so it is matched by equality
                        // instead of by type.
                        DetailsViewModel.DetailsVmEvent.OpenRecordSeriesDialog -> {
                            openRecordSeriesDialog(viewModel, viewModel.strings)
                        }

                        else -> Unit
                    }
                }
            }
        }
    }

}
