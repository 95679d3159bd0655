/*
 * Renders the content of an AlertDialogFragment in a dark ValmetroTheme. It reads the title,
 * message and confirm-button label from the fragment's arguments and passes them to the
 * design-system AlertDialog.
 */
package com.valmetro.mediaroom.tvx.core.designsystem.fragments

import androidx.compose.runtime.Composable
import com.valmetro.mediaroom.tvx.core.designsystem.component.organisms.AlertDialog
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroTheme

class AlertDialogFragmentContent(private val fragment: AlertDialogFragment) {

    @Composable
    fun Content() {

        ValmetroTheme(darkTheme = true) {

            // A missing key or a null arguments bundle gives an empty string, never null.
            val title = fragment.arguments?.getString("title") ?: ""
            val text = fragment.arguments?.getString("text") ?: ""
            val confirmActionText = fragment.arguments?.getString("action_text_confirm") ?: ""

            // Dismissing and confirming both just call fragment.dismiss(), so the confirm button
            // does nothing else here.
            AlertDialog(
                title = title,
                message = text,
                confirmActionTitle = confirmActionText,
                onDismiss = { fragment.dismiss() },
                onConfirm = { fragment.dismiss() },
            )
        }
    }

}
