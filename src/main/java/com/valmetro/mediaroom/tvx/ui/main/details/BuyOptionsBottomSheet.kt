/*
 * Shows a bottom sheet listing buy options and closes it when a navigation result asks it to.
 * newInstance puts the item list in the arguments under "list", and onCreateView reads it back
 * into a ValmetroListViewAdapter. When the dialog is shown it opens fully expanded. After the view
 * is created, two observers watch the saved state of the current back stack entry and dismiss the
 * sheet when a matching result arrives.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valvovio.R
import com.valmetro.mediaroom.tvx.BaseViewModel.NavigationResult
import com.valmetro.mediaroom.tvx.databinding.FragmentBuyOptionsBottomSheetBinding
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewAdapter
import com.valmetro.mediaroom.tvx.ui.main.ValmetroListViewItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BuyOptionsBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentBuyOptionsBottomSheetBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnShowListener {
            // design_bottom_sheet is the container view that the Material dialog creates, and the
            // !! throws if it is not found.
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            BottomSheetBehavior.from(bottomSheet!!).apply {
                // With skipCollapsed set, dragging the sheet down hides it instead of stopping at
                // the collapsed peek height.
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }

        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = FragmentBuyOptionsBottomSheetBinding.inflate(inflater, container, false).apply {
            // Stores the binding in the lateinit field, while the local val of the same name is
            // used only to return the root view.
            this@BuyOptionsBottomSheet.binding = this

            setStrings(sdk.forStrings)
            setHandler(this@BuyOptionsBottomSheet)

            val viewAdapter = ValmetroListViewAdapter()
            // If the argument is missing or is not a list, the cast yields null, no list is
            // submitted and the adapter stays empty.
            val list = arguments?.getSerializable("list") as? List<ValmetroListViewItem>
            list?.let {
                viewAdapter.submitList(it)
            }

            setAdapter(viewAdapter)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers attach to whichever entry is current when the view is created, and if there is
        // none, no dismiss handling is registered.
        findNavController().currentBackStackEntry?.savedStateHandle?.run {

            // Dismiss when a dismiss result is posted to the back stack entry
            getLiveData<NavigationResult>("BUY_OPTIONS_DISMISS")
                .observe(viewLifecycleOwner) {
                    if (it is NavigationResult.NavigationRentOrPurchaseDismissBuyOptions) {
                        // The result is removed before dismissing, so the stored value is not
                        // delivered again to a later observer of the same key.
                        remove<NavigationResult>("BUY_OPTIONS_DISMISS")
                        dismiss()
                    }
                }

            // Dismiss shortly after the rent or purchase flow reports a cancel
            getLiveData<NavigationResult>("RENT_OR_PURCHASE_CANCELED_RESULT")
                .observe(viewLifecycleOwner) {
                    if (it is NavigationResult.NavigationPurchaseCanceledResult) {
                        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled
                        // if the fragment is destroyed before the 50 ms delay ends.
                        lifecycleScope.launch(Dispatchers.Main) {
                            delay(50)
                            // The back stack entry is looked up again after the delay, so the key
                            // is removed from whatever entry is current at that moment.
                            findNavController().currentBackStackEntry?.savedStateHandle?.remove<NavigationResult>("RENT_OR_PURCHASE_CANCELED_RESULT")
                            dismiss()
                        }
                    }
                }
        }
    }

    companion object {
        val TAG: String = BuyOptionsBottomSheet::class.java.simpleName

        fun newInstance(list: List<ValmetroListViewItem>) = BuyOptionsBottomSheet().apply {
            arguments = bundleOf("list" to list)
        }
    }
}
