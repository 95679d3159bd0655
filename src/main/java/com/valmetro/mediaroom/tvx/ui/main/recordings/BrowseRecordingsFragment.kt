/*
 * Shows one tab of a recordings pager, either recorded or scheduled as chosen by a fragment
 * argument, and lists the items from BrowseRecordingsViewModel's uiState in a RecordingsAdapter.
 * onViewCreated binds the layout, sets the empty-state text and wires the RecyclerView, then
 * starts the observers: navigation events, sort and filter results returned through the back
 * stack's savedStateHandle, uiState, and scroll requests from the activity-scoped
 * RecordingsViewModel. A scroll request that arrives before the list is loaded is parked in
 * focusedRecordingId and replayed once the next Success list has been submitted.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.newrelic.agent.android.instrumentation.Instrumented
import com.valvovio.R
import com.valmetro.mediaroom.tvx.AnalyticsUtils
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.SharedViewModel
import com.valmetro.mediaroom.tvx.databinding.FragmentRecordingsBinding
import com.valmetro.mediaroom.tvx.ui.main.recordings.adapter.RecordingsAdapter
import com.valmetro.mediaroom.tvx.ui.main.recordings.adapter.RecordingsDecoration
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingUiItem
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.RecordingsUiState
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.BrowseRecordingsViewModel
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingsPosition
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingsViewModel
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingsVmEvent
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.FilterOption
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.SortOption
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

@Instrumented
class BrowseRecordingsFragment : Fragment(R.layout.fragment_recordings) {
    private lateinit var binding: FragmentRecordingsBinding
    /**
     * Throws IllegalStateException if the argument is missing or is not a RecordingsPosition. It
     * is first read when recordingsViewModel is created in onViewCreated, so a bad argument fails
     * there.
     */
    private val recordingsType: RecordingsPosition by lazy {
        arguments?.getSerializable(KEY_RECORDING_TYPE) as? RecordingsPosition
            ?: throw IllegalStateException("Recordings type cannot be null")
    }

    /**
     * Passes this tab's type as the Koin definition parameter, so the view model is created for
     * either recorded or scheduled recordings.
     */
    private val recordingsViewModel: BrowseRecordingsViewModel by viewModel {
        parametersOf(recordingsType)
    }

    private val sharedViewModel : SharedViewModel by sharedViewModel()

    /**
     * Scoped to the activity, so both tabs share one instance and each picks its own event stream
     * from it in observeMainFragmentViewModel.
     */
    private val recordingsMainViewModel: RecordingsViewModel by activityViewModels()

    // Recording to scroll to once the list has been loaded
    public var focusedRecordingId: String? = null

    /**
     * Held by the fragment rather than the view, so it keeps its currentList across view
     * recreation. It is first built in setupRecyclerView.
     */
    private val recordingsAdapter: RecordingsAdapter by lazy {
        RecordingsAdapter(recordingsViewModel)
    }

    companion object{
        const val KEY_RECORDING_TYPE = "keyRecordingType"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentRecordingsBinding.bind(view)
        // Uses the view's lifecycle, so LiveData-backed bindings stop updating when the view is
        // destroyed, even if the fragment stays.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = recordingsViewModel

        setupEmptyViewText()
        setupRecyclerView()

        recordingsViewModel.navigationEvent.observe(viewLifecycleOwner) {
            handleNavigation(it)
        }

        observeSelectedSortFilterOptions()
        observeViewModel()
        observeMainFragmentViewModel()
        // Applies listTitle, listDescription and viewModel to the views now instead of on the next
        // frame.
        binding.executePendingBindings()
        AnalyticsUtils.fireRecordingState(recordingsType)
    }
        /**
         * ToId and ToActionAndCloseIfNeeded clear the event after acting. Without that, LiveData
         * would hand the same event to the observer registered when the view is recreated, and it
         * would navigate again.
         */
        private fun handleNavigation(navigationEvent: BaseViewModel.NavigationEvent) {
            when (navigationEvent) {
                is BaseViewModel.NavigationEvent.Close -> {
                    findNavController().popBackStack()
                }
                is BaseViewModel.NavigationEvent.ToId -> {
                    findNavController().navigate(navigationEvent.id, navigationEvent.args)
                    recordingsViewModel.clearNavigationEvent()
                }
                is BaseViewModel.NavigationEvent.ToActionAndCloseIfNeeded -> {
                    // Pops this screen first when asked, then forwards the action to the shared
                    // view model.
                    if (navigationEvent.closeIfNeeded) {
                        findNavController().popBackStack()
                    }
                    sharedViewModel.onActionChange(navigationEvent.action)
                    recordingsViewModel.clearNavigationEvent()
                }
                else -> {}
            }
        }

    private fun observeMainFragmentViewModel(){
        // The when is exhaustive over the enum, so adding a RecordingsPosition value makes this
        // fail to compile until it is mapped to a stream.
        val recordingsVmEvents = when(recordingsType){
            RecordingsPosition.RECORDED -> recordingsMainViewModel.recordedVmEvents
            RecordingsPosition.SCHEDULED -> recordingsMainViewModel.scheduledVmEvents
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled whenever the view drops below RESUMED and starts again on
            // each resume.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                recordingsVmEvents.collect { vmEvent ->
                    when(vmEvent){
                        is RecordingsVmEvent.ScrollToRecordingEvent -> handleScrollToRecordingEvent(vmEvent)
                        else -> {}
                    }
                }
            }
        }
    }

    private fun handleScrollToRecordingEvent(vmEvent: RecordingsVmEvent.ScrollToRecordingEvent) {
        // If the list is already loaded, scroll now. Otherwise store the id, and the Success
        // branch in observeViewModel scrolls to it after submitting the list.
        if(recordingsViewModel.uiState.value is RecordingsUiState.Success){
            scrollToId(vmEvent.recordingId)
        }else{
            focusedRecordingId = vmEvent.recordingId
        }
    }

    private fun observeSelectedSortFilterOptions() {
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<SortOption?>(
            "sortOptionSelected"
        )
            ?.observe(viewLifecycleOwner) { sortOption ->
                if (sortOption != null) {
                    // Both tabs observe the same back stack entry, so only the tab whose position
                    // matches the host's current page applies the option. If the parent is not a
                    // ViewPagerHost, position is null, never matches, and the option is ignored.
                    val position = (parentFragment as? ViewPagerHost)?.currentPosition
                    if (position == recordingsType.position) {
                        recordingsViewModel.sortList(sortOption)
                    }
                }
            }

        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<FilterOption?>(
            "keySelectedFilter"
        )
            ?.observe(viewLifecycleOwner) { selectedFilter ->
                if (selectedFilter != null) {
                    val position = (parentFragment as? ViewPagerHost)?.currentPosition
                    if (position == recordingsType.position) {
                        recordingsViewModel.filterList(selectedFilter)
                    }
                }
            }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                recordingsViewModel.uiState.collect { uiState ->
                    when (uiState) {
                        // Empty clears the list so stale rows disappear. States other than Empty
                        // and Success leave the current list shown.
                        RecordingsUiState.Empty -> recordingsAdapter.submitList(emptyList())
                        is RecordingsUiState.Success -> {
                            // The callback runs after the diff is committed, so scrollToId
                            // searches the new list. The id is then cleared so it is used only
                            // once.
                            recordingsAdapter.submitList(uiState.recordingsUiItems) {
                                focusedRecordingId?.let {
                                    scrollToId(it)
                                    focusedRecordingId = null
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun setupEmptyViewText() {
        when (recordingsType) {
            RecordingsPosition.RECORDED -> {
                binding.listTitle = recordingsViewModel.strings.getString("no_recorded_content")
                // Joins the two description strings with the newLine resource between them.
                binding.listDescription =
                    recordingsViewModel.strings.getString("no_recorded_content_desc1") + getString(R.string.newLine) +
                            recordingsViewModel.strings.getString("no_recorded_content_desc2")
            }

            RecordingsPosition.SCHEDULED -> {
                binding.listTitle = recordingsViewModel.strings.getString("no_scheduled_content")
                binding.listDescription =
                    recordingsViewModel.strings.getString("no_scheduled_content_desc")
            }
        }
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            adapter = recordingsAdapter

            // Keeps a single RecordingsDecoration if this runs more than once on the same
            // RecyclerView.
            if (itemDecorationCount == 0) {
                addItemDecoration(RecordingsDecoration(requireContext()))
            }
        }
    }
    /**
     * Public, so callers outside this class can scroll too. A blank id does nothing.
     */
    fun scrollToId(id: String){
        if(id.isBlank()) return
        // Only RecordingItem entries can match; other item kinds always compare false. For
        // example, with the list [other item, recording "a", recording "b"] and id "b", i is 2.
        val i = recordingsAdapter.currentList.indexOfFirst {
            if(it is RecordingUiItem.RecordingItem)
                it.recording.id == id
            else
                false
        }
        // If no item matches, indexOfFirst returns -1 and no scroll happens.
        if(i > -1)
            binding.recyclerView.smoothScrollToPosition(i)
    }

}
