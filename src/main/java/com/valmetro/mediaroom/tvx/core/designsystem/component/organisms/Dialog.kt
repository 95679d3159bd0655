/*
 * Builds modal dialogs from Compose parts: a semi-transparent rounded panel that shows a title,
 * then a message, then caller-supplied action content. AlertDialog fills that action slot with one
 * right-aligned confirm button. Because this file's Dialog and the androidx window Dialog share a
 * name, each call picks its target by its named arguments.
 */
package com.valmetro.mediaroom.tvx.core.designsystem.component.organisms

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.valmetro.mediaroom.tvx.core.designsystem.theme.DialogBackground
import com.valmetro.mediaroom.tvx.core.designsystem.theme.DialogMessageTextSize
import com.valmetro.mediaroom.tvx.core.designsystem.theme.DialogText
import com.valmetro.mediaroom.tvx.core.designsystem.theme.DialogTitleTextSize
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroGreen

/**
 * Pressing confirm only runs onConfirm and does not close anything. The window stays up while this
 * composable is composed, so the caller must stop composing it from onConfirm or onDismiss.
 */
@Composable
fun AlertDialog (
    title: String,
    message: String,
    confirmActionTitle: String = "",
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
 // Resolves to this file's Dialog, since title and message are not parameters of the androidx
 // window Dialog.
 Dialog(
     title = title,
     message = message,
     modifier = modifier,
     actionsContent = {
         AlertDialogCommands(
             confirmActionTitle = confirmActionTitle,
             onConfirm = { onConfirm() },
         )
                      },
     onDismiss = { onDismiss() }
 )
}


/**
 * With the default empty confirmActionTitle, the button still appears but shows no text.
 */
@Composable
private fun AlertDialogCommands (
    confirmActionTitle: String = "",
    modifier: Modifier = Modifier,
    onConfirm: () -> Unit = {},
) {
    val actionFontSize = 15.sp

    Row (
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // A zero-width transparent border and a transparent background leave only the green label
        // visible, so the button reads as a text action.
        Button(onClick = { onConfirm() },
            border = BorderStroke(0.dp, Color.Transparent),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
        ) {
            Text(
                text = confirmActionTitle,
                modifier = modifier,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2.plus(
                    TextStyle(
                        color = ValmetroGreen,
                        fontSize = actionFontSize,
                    )
                ),
            )
        }
    }
}


/**
 * The modifier is applied to the padded inner Box, not to the Surface or the window, so it cannot
 * change the rounded background.
 */
@Composable
fun Dialog (
    title: String,
    message: String,
    modifier: Modifier = Modifier,
    actionsContent: @Composable() (ColumnScope.() -> Unit) = { },
    onDismiss: () -> Unit = {},
) {

    val cornerRadiusInDp = 4.dp
    val dialogPaddingInDp = 24.dp

    // Resolves to androidx.compose.ui.window.Dialog, because onDismissRequest is not a parameter
    // of the Dialog declared here. Back presses and outside taps go to onDismiss.
    Dialog(onDismissRequest = { onDismiss() }) {
        // The background keeps 80% of its alpha, so content behind the dialog shows through the
        // panel.
        Surface (
            shape = RoundedCornerShape(cornerRadiusInDp),
            color = DialogBackground.copy(alpha = 0.8f)
        ) {

            Box(
                modifier = modifier.background(Color.Transparent).padding(dialogPaddingInDp),
                contentAlignment = Alignment.Center
            ) {
                Column (
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The 16 dp bottom padding separates the title from the message. The message
                    // has no padding of its own, so actions sit directly beneath it.
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth().background(Color.Transparent).padding(bottom = 16.dp),
                        textAlign = TextAlign.Left,
                        style = MaterialTheme.typography.body2.plus(
                            TextStyle(
                                color = DialogText,
                                fontSize = DialogTitleTextSize
                            )
                        ),
                    )

                    Text(
                        text = message,
                        modifier = Modifier.fillMaxWidth().background(Color.Transparent),
                        textAlign = TextAlign.Left,
                        style = MaterialTheme.typography.body2.plus(
                            TextStyle(
                                color = DialogText,
                                fontSize = DialogMessageTextSize
                            )
                        ),
                    )

                    // Called with the Column as receiver, so actions stack after the message and
                    // can use ColumnScope modifiers. The default empty lambda leaves only the
                    // title and message.
                    actionsContent()
                }

            }

        }

    }

}
