/*
 * Shows a confirmation alert for deleting an account, built on the shared app alert dialog with
 * secondary theme colours. Its actions are a red delete button and a cancel button, each preceded
 * by a divider. Delete closes the dialog before it runs the caller's delete callback, while cancel
 * only closes it.
 */
package com.valmetro.mediaroom.tvx.profile.ui.edit.dialog

import androidx.compose.foundation.layout.height
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.valmetro.mediaroom.tvx.core.designsystem.component.atoms.LongButton
import com.valmetro.mediaroom.tvx.core.designsystem.component.organisms.AppAlertDialog
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroRed as valmetroRed

@Composable
fun DeleteAccountDialog(
    title: String,
    text: String,
    deleteButtonTitle: String,
    cancelButtonTitle: String,
    onDismiss: () -> Unit,
    onDeleteClick: () -> Unit
) {
    // Both buttons use this value, so they share one height.
    val dialogButtonHeight = 48.dp
    // Only the delete button gets a bold W700 label style. Cancel passes no textStyle and uses
    // onSecondary as its background, the same colour as the dialog text.
    AppAlertDialog(
        title = title,
        message = text,
        onDismiss = onDismiss,
        background = MaterialTheme.colors.secondaryVariant,
        textColor = MaterialTheme.colors.onSecondary,
        actionsContent = {
            Divider()
            val labelStyle = MaterialTheme.typography.button.copy(fontWeight = FontWeight.W700)
            LongButton(
                text = deleteButtonTitle,
                modifier = Modifier.height(dialogButtonHeight),
                onClick = {
                    onDismiss()
                    onDeleteClick()
                },
                colors = ButtonDefaults.buttonColors(backgroundColor = valmetroRed),
                textStyle = labelStyle
            )
            Divider()
            val secondaryLightColor = MaterialTheme.colors.onSecondary
            LongButton(
                text = cancelButtonTitle,
                modifier = Modifier.height(dialogButtonHeight),
                onClick = onDismiss,
                colors = ButtonDefaults.buttonColors(backgroundColor = secondaryLightColor)
            )
        }
    )
}
