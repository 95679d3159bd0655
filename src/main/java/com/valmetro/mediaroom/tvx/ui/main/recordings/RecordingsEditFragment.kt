/*
 * Shows a bottom sheet for editing one recording, then reports the result to the screen beneath it
 * and closes. The view model is built from the recording passed in the arguments. Apply asks the
 * view model to save the recording, and each event it then emits is turned into a saved-state
 * result, a toast or a navigation, followed by a dismiss. Choosing a setting in the main editor
 * opens a list of sub-options. A MotionLayout slides that list in and back out again.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valvovio.R
import com.valmetro.mediaroom.tvx.BaseViewModel.NavigationEvent
import com.valmetro.mediaroom.tvx.BaseViewModel.NavigationResult
import com.valmetro.mediaroom.tvx.SharedViewModel
import com.valmetro.mediaroom.tvx.databinding.FragmentEditRecordingsBinding
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.recordings.models.SubOption
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecEditVmEvent
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.RecordingsEditViewModel
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.ApplyCancelCallback
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Acts as the ApplyCancelCallback handed to the binding, so the layout's apply and cancel buttons
 * call onApply and onCancel.
 */
class RecordingsEditFragment : BottomSheetDialogFragment(),ApplyCancelCallback {

    private lateinit var binding: FragmentEditRecordingsBinding

    /**
     * The recording is read from the "keyRecordingItem" argument and passed to Koin as the view
     * model's constructor parameter.
     */
    private  val recordingsEditViewModel :RecordingsEditViewModel by viewModel{ parametersOf(arguments?.getSerializable("keyRecordingItem")) }
    /**
     * The toasts go through this shared view model rather than this fragment, because the sheet
     * dismisses itself right after asking for one.
     */
    internal val sharedViewModel : SharedViewModel by sharedViewModel()
    /**
     * Lazy, so sdk.forStrings is read only once, on first use, and the same instance is given to
     * the binding.
     */
    internal val strings : Strings by lazy { createStrings() }
    private fun createStrings(): Strings = sdk.forStrings
    /**
     * Every outcome uses the same "edit_recording_result" key, so a later write replaces an
     * earlier one. If there is no previous back stack entry, nothing is stored.
     */
    internal fun handleRecordingStateNavigation(navigationResult: NavigationResult){
        // Save single navigation state for given destination BottomSheetDialogFragment
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            "edit_recording_result", navigationResult
        )
    }
    private fun observeViewModel() {
        val vmEvents = recordingsEditViewModel.vmEvents
        val owner = viewLifecycleOwner
        // Collect view model events only while the view is at least started
        owner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again when it returns.
            // Events are therefore never handled while the view is stopped.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vmEvents.collect { state ->
                    when (state) {
                        is RecEditVmEvent.RecordingUpdated -> {
                            // The result is written before dismiss(), so the previous entry
                            // already holds it when that screen becomes visible again.
                            handleRecordingStateNavigation(
                                NavigationResult.NavigationUpdateRecordingSuccess(state.recording)
                            )
                            // Show toast notification Recording Updated
                            sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(sdk.forStrings.recording_updated.get()))
                            dismiss()
                        }
                        is RecEditVmEvent.RecordingConflict -> {
                            // The order is: write the result, open the conflict dialog with the
                            // recording from the event, then dismiss this sheet.
                            handleRecordingStateNavigation(
                                NavigationResult.NavigationEditRecordingResult
                            )
                            // Navigate to conflict dialog, then dismiss
                            findNavController().navigate(
                                R.id.action_recording_conflict_dialog, bundleOf("recordingItem" to state.recording)
                            )
                            dismiss()
                        }
                        is RecEditVmEvent.ShowError -> {
                            handleRecordingStateNavigation(
                                NavigationResult.NavigationEditRecordingResult
                            )
                             sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(state.message))
                            dismiss()
                        }
                        // This event carries no data. It stores NavigationRecordingDeletedResult
                        // and shows the series-updated text.
                        RecEditVmEvent.LpvrFirstRunError -> {
                            handleRecordingStateNavigation(
                                NavigationResult.NavigationRecordingDeletedResult
                            )
                            // Show toast notification Series recording updated
                            sharedViewModel.showRecordingToast(SharedViewModel.RecordingToast(strings.series_recording_updated.get()))
                            dismiss()
                        }
                    }
                }
            }
        }
    }

    private fun setSettingSelectedObserver() {
        // Each handled event is cleared right away. LiveData gives its last value to every new
        // observer, so a recreated view would otherwise repeat the navigation.
        recordingsEditViewModel.navigationEvent.observe(viewLifecycleOwner){ event->
            when(event){
                is NavigationEvent.ToSubOption -> {
                   // navigate to sub option scene
                    showRecordSettingSubOptions(event.title,event.setting,event.options.toList())
                    recordingsEditViewModel.clearNavigationEvent()
                }

                is NavigationEvent.ToId -> {
                    findNavController().navigate(event.id,event.args)
                    recordingsEditViewModel.clearNavigationEvent()
                }
                else -> {}
            }
        }
    }

    // A customized bottom sheet editor Fragment Flow,  this method is preparing the sub option UI
    private fun showRecordSettingSubOptions(title :String,setting : String,options:List<SubOption>) {

        val subViewRV : RecyclerView= binding.subViewRV;
        val subViewBackBtn : View= binding.subViewBackBtn;
        val subViewTitle : TextView= binding.subViewTitle;

        // Dragging of the sheet is turned back on for every scroll state other than dragging, such
        // as idle or settling.
        subViewRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // disable sheet dragging while the list is being dragged
                (dialog as BottomSheetDialog).behavior.isDraggable = newState != RecyclerView.SCROLL_STATE_DRAGGING
            }
        });

        // Prepare the sub option recycler view and its adapter
        if(options.isNotEmpty()) {
            // The adapter gets the view model so it can report the chosen sub-option for this
            // setting.
            val adapter = SubEditOptionsAdapter(title, setting,options,recordingsEditViewModel)
            subViewRV.layoutManager = LinearLayoutManager(requireContext())
            subViewRV.adapter = adapter
        }

        // Constraints layout is used here for sliding effect
        binding.constraintLayout2.addTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(p0: MotionLayout?, p1: Int, p2: Int) {
            }
            override fun onTransitionChange(p0: MotionLayout?, p1: Int, p2: Int, p3: Float) {
            }

            override fun onTransitionCompleted(p0: MotionLayout?, p1: Int) {
            }
            override fun onTransitionTrigger(p0: MotionLayout?, p1: Int, p2: Boolean, p3: Float) {
            }
        })
        // transfer to next scene ,where the sub lists are shown
        binding.constraintLayout2.transitionToEnd();

        subViewTitle.text = title

        // go back
        subViewBackBtn.setOnClickListener {
            // Returns to the start state, which is the main editor. The sub-option list keeps its
            // adapter.
            binding.constraintLayout2.transitionToStart();
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the dialog attaches the returned root view itself.
        binding = FragmentEditRecordingsBinding.inflate(inflater,container,false)

        binding.apply {
            // Lets the LiveData bound in the layout update the views during the view's lifecycle.
            lifecycleOwner = viewLifecycleOwner
            setViewModel(recordingsEditViewModel)
            setStrings(this@RecordingsEditFragment.strings)
            // Connect apply/cancel button of fragment to handler
            setHandler(this@RecordingsEditFragment)
        }

        return binding.root
    }

    /**
     * Both observers are started here, once the view exists, because each one is tied to
     * viewLifecycleOwner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Force the scroll view to the top
        binding.editRecordingScrollView.fling(0)
        // fling(0) comes before scrollTo(0, 0), so the scroll view begins at the top.
        binding.editRecordingScrollView.scrollTo(0, 0)
        // Cancel this recording
        binding.cancelRecBtn.setOnClickListener {
            // Close this sheet before opening the cancel dialog
            findNavController()
                .navigateUp()
            // The cancel dialog gets the view model's updatedRecording under the same
            // "keyRecordingItem" key that this fragment reads.
            findNavController().navigate(R.id.action_to_cancel_dialog,bundleOf("keyRecordingItem" to recordingsEditViewModel.updatedRecording))
        }
        observeViewModel()
        setSettingSelectedObserver()
    }
    /**
     * The sheet is not dismissed here. It closes when the view model emits an event, and that
     * event handler writes to "edit_recording_result" again, replacing this applied result.
     */
    override fun onApply() {
        findNavController().previousBackStackEntry?.savedStateHandle?.set(
            "edit_recording_result",NavigationResult.NavigationEditRecordingApplied
        )
        // if cpvr type is true, call cpvr edit recording ,else mr edit
        if (recordingsEditViewModel.isCPVR()) {
            recordingsEditViewModel.updateScheduledCloudPvrRecording()
        } else {
            recordingsEditViewModel.updateMrRecording()
        }
    }


    /**
     * Stores NavigationEditRecordingResult before closing, so the screen beneath still gets a
     * result when nothing was saved.
     */
    override fun onCancel() {
       handleRecordingStateNavigation(NavigationResult.NavigationEditRecordingResult)
        dismiss()
    }

    companion object {
        private val NAME: String = RecordingsEditFragment::class.java.simpleName
    }

}
