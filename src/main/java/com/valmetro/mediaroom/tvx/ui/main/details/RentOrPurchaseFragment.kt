/*
 * Shows a rent-or-purchase confirmation for a RentOrPurchaseModel that is read from the fragment
 * arguments. On phones it appears as a bottom sheet, and on tablets as an alert-style dialog. The
 * fragment is handed to the data binding as its handler, so the layout can reach purchaseClicked
 * and cancelClicked. Outcomes travel back to the previous back stack entry through its
 * SavedStateHandle: a cancel result, a dismiss-buy-options result, or a PIN result. The PIN result
 * is relayed after another screen writes "pin_enter_result" into this fragment's own entry.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valvovio.R
import com.valmetro.mediaroom.tvx.BaseViewModel
import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper
import com.valmetro.mediaroom.tvx.databinding.LayoutPurchaseRentBinding
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.Strings
import com.valmetro.mediaroom.tvx.ui.main.details.models.RentOrPurchaseAction
import com.valmetro.mediaroom.tvx.ui.main.details.models.RentOrPurchaseModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class RentOrPurchaseFragment : BottomSheetDialogFragment() {
    private val strings: Strings = sdk.forStrings
    lateinit var binding: LayoutPurchaseRentBinding
    /**
     * Lazy, so the arguments are read on first use; a missing or wrongly typed extra makes the
     * cast throw instead of giving null.
     */
    private val rentOrPurchaseModel: RentOrPurchaseModel by lazy {
        arguments?.getSerializable("EXTRA_RENT_OR_PURCHASE_MODEL") as RentOrPurchaseModel
    }

    /**
     * Logs the cancellation first, then posts the canceled result to the previous entry; with no
     * previous entry the safe calls skip the result, but the dialog is still dismissed.
     */
    fun cancelClicked() {
        core.analyticsManager.newRelic.onPurchaseCancelled(
            rentOrPurchaseModel.contentId,
            rentOrPurchaseModel.assetTitle,
            rentOrPurchaseModel.offerId,
            rentOrPurchaseModel.price,
        )
        findNavController().previousBackStackEntry?.savedStateHandle
            ?.set(
                "RENT_OR_PURCHASE_CANCELED_RESULT",
                BaseViewModel.NavigationResult.NavigationPurchaseCanceledResult,
            )

        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no attached context, falls back to the default dialog.
        val context = context ?: return super.onCreateDialog(savedInstanceState)
        // Phones keep the bottom-sheet dialog, forced fully expanded on show, with skipCollapsed
        // set so dragging down hides it instead of stopping at the peek height.
        if (!DeviceHelper.isTabletScreen(context)) {
            val dialog =
                super.onCreateDialog(savedInstanceState).apply {
                    setOnShowListener {
                        val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
                        // The !! assumes the material bottom-sheet container exists once the
                        // dialog is shown.
                        val bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheet!!)
                        bottomSheetBehaviour.skipCollapsed = true
                        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            return dialog
        }

        // Tablets get a plain, untitled Dialog with the purchase layout as its content instead of
        // a bottom sheet.
        val view =
            LayoutInflater.from(context).inflate(R.layout._layout_purchase_rent, null)
        val dialog = Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_Alert)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding receives the strings, the model and this fragment as its handler.
        binding =
            LayoutPurchaseRentBinding.inflate(inflater, container, false).apply {
                strings = this@RentOrPurchaseFragment.strings
                model = rentOrPurchaseModel
                handler = this@RentOrPurchaseFragment
            }
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Watches this fragment's own back stack entry for the PIN result, tied to the view
        // lifecycle; other result types are ignored.
        findNavController().currentBackStackEntry?.savedStateHandle?.apply {
            this.getLiveData<BaseViewModel.NavigationResult?>("pin_enter_result")
                .observe(viewLifecycleOwner) {
                    if (it is BaseViewModel.NavigationResult.NavigationPurchasePinInputRequestResult) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            // Waits 100 ms on the main thread, then forwards the model with the
                            // entered pin to the previous entry under a separate key and
                            // dismisses.
                            delay(100)
                            findNavController().previousBackStackEntry?.savedStateHandle
                                ?.set(
                                    "KEY_PIN_ENTER_RENT_OR_PURCHASE_RESULT",
                                    BaseViewModel.NavigationResult.NavigationRentOrPurchasePinInputRequestResult(
                                        rentOrPurchaseModel,
                                        it.pin,
                                    ),
                                )
                            dismiss()
                        }
                    }
                }
        }
        // Sent on every view creation, so recreating the view sends the cart-addition event again.
        core.analyticsManager.adobe.actions.rentPurchaseCartAddition(
            rentOrPurchaseModel.programId,
            rentOrPurchaseModel.assetTitle,
            rentOrPurchaseModel.isRental,
        )
    }

    /**
     * Asks the previous entry to dismiss its buy options, then runs the model's action. Only a
     * RentOrPurchase action closes this dialog; any other action leaves it open.
     */
    fun purchaseClicked() {
        findNavController().previousBackStackEntry?.savedStateHandle
            ?.set(
                "BUY_OPTIONS_DISMISS",
                BaseViewModel.NavigationResult.NavigationRentOrPurchaseDismissBuyOptions,
            )

        rentOrPurchaseModel.rentOrPurchaseAction.action.invoke()
        if (rentOrPurchaseModel.rentOrPurchaseAction is RentOrPurchaseAction.RentOrPurchase) {
            dismiss()
        }
    }

    companion object {
        private val NAME = RentOrPurchaseFragment::class.java.simpleName
    }
}
