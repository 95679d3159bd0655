/*
 * Bottom sheet that lets the user choose filter or sort options, in the mode set by the is_filter
 * argument. It shares FilterQueryViewModel with its parent fragment and fills SectionedRVAdapter
 * with either the filter or the sort items map, together with the matching current selections.
 * Applying passes the adapter's selections back to the view model before dismissing, while
 * cancelling notifies the view model and dismisses. Whenever filterApplied or sortApplied turns
 * false, the adapter is refilled from the view model. On non-tablet screens the sheet opens fully
 * expanded and cannot be dragged.
 */
package com.valmetro.mediaroom.tvx.ui.main.viewall

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valvovio.R
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.databinding.SelectCategoriesBottomSheetLayoutBinding
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.ui.main.sortfilter.ApplyCancelCallback

class CategoriesAndSortBottomSheet : BottomSheetDialogFragment(), ApplyCancelCallback {

    companion object {
        /**
         * Keeps the mode in the arguments bundle, which the fragment framework restores on
         * recreation, so isFilter can read it back.
         */
        fun newInstance(isFilter: Boolean): CategoriesAndSortBottomSheet {
            return CategoriesAndSortBottomSheet().apply {
                arguments = bundleOf("is_filter" to isFilter)
            }
        }

        val NAME: String = CategoriesAndSortBottomSheet::class.java.simpleName
    }

    private lateinit var binding: SelectCategoriesBottomSheetLayoutBinding

    val isFilter by lazy {
        // Missing arguments fall back to sort mode.
        arguments?.getBoolean("is_filter") ?: false
    }

    private val isTablet by lazy {
        DeviceHelper.isTabletScreen(requireContext())
    }

    private val sectionedRVAdapter = SectionedRVAdapter()

    /**
     * Scoped to the parent fragment so selections are shared with it. The sheet must be shown as a
     * child fragment, or requireParentFragment throws.
     */
    private val filterQueryVM: FilterQueryViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val strings: Strings by lazy { sdk.forStrings }

    private fun updateAdapter() {
        sectionedRVAdapter.updateItems(
            if (isFilter) filterQueryVM.itemsMap else filterQueryVM.sortItemsMap,
            if (isFilter) filterQueryVM.selectedFilterItems else filterQueryVM.selectedSortItems
        )
    }

    override fun onApply() {
        // Hands the adapter's selections to the shared view model, marked as filter or sort by
        // isFilter.
        filterQueryVM.loadSelection(sectionedRVAdapter.selectedItems, isFilter)
        dismiss()
    }

    override fun onCancel() {
        filterQueryVM.onCancel()
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            if (!isTablet) {
                // The behaviour is configured on show, after the dialog's design_bottom_sheet
                // container exists.
                setOnShowListener { _ ->
                    BottomSheetBehavior.from(this.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!).apply {
                        skipCollapsed = true
                        isDraggable = false
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SelectCategoriesBottomSheetLayoutBinding.inflate(inflater, container, false)
            .apply {
                lifecycleOwner = this@CategoriesAndSortBottomSheet
                setHandler(this@CategoriesAndSortBottomSheet)
                setViewModel(filterQueryVM)
                setAdapter(sectionedRVAdapter)
                setStrings(this@CategoriesAndSortBottomSheet.strings)
            }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.text = if (isFilter) strings.filter_by.get() else strings.sort_by.get()
        binding.resetView.text = strings.reset.get().uppercase()


        updateAdapter()
        filterQueryVM.filterApplied.observe(viewLifecycleOwner) {
            if (!it) updateAdapter()
        }

        filterQueryVM.sortApplied.observe(viewLifecycleOwner) {
            if (!it) updateAdapter()
        }

        // While the sheet is open, the adapter reports selection changes directly to the view
        // model.
        sectionedRVAdapter.selectionListener = filterQueryVM
    }
}
