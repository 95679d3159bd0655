/*
 * Fills the shared PIN entry dialog by building string keys from the PIN kind, for example
 * "enter_parental_pin" or "enter_purchase_pin". The dialog's completion, recovery and cancel
 * callbacks go straight to view model methods.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import androidx.compose.runtime.Composable
import com.valmetro.mediaroom.tvx.core.designsystem.component.organisms.PinEntryDialog

/** The PIN entry of the dialog, in the mode of its action, with the titles of its PIN kind. */
@Composable
internal fun PinManagementDialogContent(viewModel: PinManagementDialogViewModel) {
    // Only isParentalControls picks the suffix; the cancel and mismatch texts use fixed keys.
    val kind = if (viewModel.isParentalControls) "parental_pin" else "purchase_pin"
    // Only the first part of the recovery pair, the text, is passed on here.
    PinEntryDialog(
        pinEntryTitle = viewModel.getString("enter_$kind"),
        newPinEntryTitle = viewModel.getString("pin_set_$kind"),
        confirmationPinEntryTitle = viewModel.getString("pin_confirm_$kind"),
        cancelActionText = viewModel.getString("cancel"),
        pinMismatchErrorText = viewModel.getString("pin_error_message"),
        pinRecoveryText = PinHelper.getRecoverPinTextWithUrl(viewModel.isParentalControls, viewModel).first,
        pinEntryMode = viewModel.pinEntryMode,
        onPinEntryComplete = viewModel::handlePinUseCase,
        onPinRecoveryClicked = viewModel::handlePinRecovery,
        onCancel = viewModel::cancelPinEntry,
    )
}
