/*
 * Shows a modal alert with a bold, centred title and a message on a rounded surface, followed by
 * action content from the caller. The caller decides when it shows: it appears while composed and
 * onDismiss is where the caller removes it.
 */
package com.valmetro.mediaroom.tvx.core.designsystem.component.organisms

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Default colours come from the enclosing MaterialTheme at composition, so callers pass them only
 * to override the theme.
 */
@Composable
fun AppAlertDialog(
    title: String,
    message: String,
    onDismiss: () -> Unit,
    background: Color = MaterialTheme.colors.secondaryVariant,
    textColor: Color = MaterialTheme.colors.onSecondary,
    properties: DialogProperties = DialogProperties(),
    actionsContent: @Composable ColumnScope.() -> Unit = {}
) {
    // Used for the title and message only; actionsContent gets no horizontal padding here and must
    // add its own.
    val horizontalContentPadding = 16.dp
    // Under the default DialogProperties, back press and a tap outside both call onDismiss; the
    // dialog stays until the caller stops composing it.
    Dialog(onDismissRequest = onDismiss, properties = properties) {
        Surface(
            modifier = Modifier.wrapContentHeight(),
            shape = RoundedCornerShape(16.dp),
            color = background
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Spacing runs 24dp above the title, 4dp between title and message and 20dp before
                // the actions, with nothing added below them.
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = title,
                    modifier = Modifier.padding(horizontal = horizontalContentPadding),
                    color = textColor,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.W600),
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = message,
                    modifier = Modifier.padding(horizontal = horizontalContentPadding),
                    color = textColor,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body2,
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Runs in the Column's scope, so actions are centred by default and may use
                // ColumnScope modifiers such as align or weight.
                actionsContent()
            }
        }
    }
}
