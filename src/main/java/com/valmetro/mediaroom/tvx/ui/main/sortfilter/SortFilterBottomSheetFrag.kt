/*
 * Shows a bottom sheet that opens fully expanded and cannot be cancelled by the user, offering
 * either sort orders or content filters depending on a fragment argument. A Koin view model seeded
 * from the arguments drives the layout through data binding. The fragment mirrors the current
 * selection through LiveData observers and, on apply, writes it into the previous navigation
 * entry's saved state before dismissing.
 */
package com.valmetro.mediaroom.tvx.ui.main.sortfilter

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valmetro.mediaroom.tvx.databinding.FragmentRecordingSortFilterBottomSheetBinding
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.ui.main.recordings.viewmodel.SortFilterRecordingsViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SortFilterBottomSheetFrag : BottomSheetDialogFragment(), ApplyCancelCallback  {

    companion object {
        private val NAME: String = SortFilterBottomSheetFrag::class.java.simpleName
    }

    private lateinit var binding: FragmentRecordingSortFilterBottomSheetBinding

    private val strings: Strings = sdk.forStrings
    /**
     * Updated only by the observers in onViewCreated; onApply returns whatever is held here, null
     * before any emission.
     */
    private var selectedSortOption: SortOption? = null
    private var selectedFilterOption: FilterOption? = null

    /**
     * True shows sort options; false or a missing bundle shows filters.
     */
    private val isSortOptions by lazy {
        arguments?.getBoolean("keySort", false) ?: false
    }

    private val isScheduledView by lazy {
        arguments?.getBoolean("keyScheduled", false) ?: false
    }

    /**
     * Built lazily on first access in onCreateView, before any observer has run, so both selected
     * fields are still null and the serialized arguments give the initial selection; a failed cast
     * yields null.
     */
    private val sortFilterRecordingsViewModel: SortFilterRecordingsViewModel by viewModel {
        parametersOf(
            isSortOptions,
            isScheduledView,
            selectedSortOption ?: arguments?.getSerializable("keySelectedSortOrder") as? SortOption,
            selectedFilterOption ?: arguments?.getSerializable("keySelectedFilter") as? FilterOption,
        )
    }

    override fun onApply() {
        val key: String = if (isSortOptions) "sortOptionSelected" else "keySelectedFilter"
        // With no previous back stack entry, the safe calls skip every write, but the sheet still
        // dismisses.
        findNavController().previousBackStackEntry?.savedStateHandle.apply {
            if (isSortOptions)
                this?.set(key, selectedSortOption)
            else
                this?.set(key, selectedFilterOption)
            // Overwrites the key right after setting it, leaving null in the previous entry's
            // saved state.
            this?.set(key, null)
        }
        dismiss()
    }

    override fun onCancel() {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The sheet then closes through onApply or onCancel, not through outside taps or back.
        dialog.setCancelable(false)

        // The Material container view exists only once the dialog is shown; skipCollapsed makes a
        // downward drag hide the sheet instead of leaving it half open.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<FrameLayout>(com.valvovio.R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentRecordingSortFilterBottomSheetBinding.inflate(inflater, container, false)

        binding.strings = strings
        // The lifecycle owner lets LiveData bound in the layout refresh, and the handler exposes
        // this fragment's apply and cancel methods to it.
        binding.lifecycleOwner = this
        binding.handler = this
        binding.viewModel = sortFilterRecordingsViewModel
        binding.title.text = if (isSortOptions) strings.sort_by.get() else strings.filter_by.get()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so these stop with the view while the view model keeps its
        // state.
        sortFilterRecordingsViewModel.getSelectedSortOptionData().observe(viewLifecycleOwner) { data ->
            selectedSortOption = data
        }

        sortFilterRecordingsViewModel.getSelectedFilterData().observe(viewLifecycleOwner) { data ->
            selectedFilterOption = data
        }
    }
}
