/*
 * Shows PinEntryPanel in a modal dialog of fixed width, passing it every title, label, mode and
 * modifier unchanged and relaying its completion, recovery and cancel callbacks to the caller. A
 * dismiss request from the dialog itself also calls onCancel, so it ends the same way as the
 * panel's cancel action.
 */
package com.valmetro.mediaroom.tvx.core.designsystem.component.organisms

import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun PinEntryDialog(
    pinEntryTitle: String = "",
    newPinEntryTitle: String = "",
    confirmationPinEntryTitle: String = "",
    cancelActionText: String = "",
    pinMismatchErrorText: String = "",
    pinRecoveryText: String = "",
    pinEntryMode: PinEntryModes = PinEntryModes.Single,
    modifier: Modifier = Modifier,
    onPinEntryComplete: (Boolean, String, String) -> Unit = {_,_,_ ->},
    onPinRecoveryClicked: ()->Unit = {},
    onCancel: () -> Unit = {},
) {
    // Applied to the Surface, and it only takes effect because usePlatformDefaultWidth is turned
    // off below.
    val dialogFixedWidth = 350.dp
    Dialog(
        onDismissRequest = { onCancel() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        Surface(
            modifier = Modifier.width(dialogFixedWidth)
        ) {
            // Arguments are positional, so their order must match PinEntryPanel's parameters; the
            // caller's modifier goes to the panel, not to the Surface.
            PinEntryPanel(
                pinEntryTitle,
                newPinEntryTitle,
                confirmationPinEntryTitle,
                cancelActionText,
                pinMismatchErrorText,
                pinRecoveryText,
                pinEntryMode,
                modifier,
                { isSuccess, pinValue, oldPinValue -> onPinEntryComplete(isSuccess, pinValue, oldPinValue) },
                { onPinRecoveryClicked() },
                { onCancel() },
            )
        }

    }
}
