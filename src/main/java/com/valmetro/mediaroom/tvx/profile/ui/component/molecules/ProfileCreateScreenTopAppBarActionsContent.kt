/*
 * Renders a full-width outlined button whose only content is a centred, bold label coloured
 * ValmetroGreen. Clicking it calls the supplied callback, which defaults to a no-op.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.molecules

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroGreen
import com.valmetro.mediaroom.tvx.core.designsystem.theme.TopAppBarActionTextSize

@Composable
internal fun ProfileCreateScreenTopAppBarActionsContent(
    actionCreateTitle: String,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    onCreateActionClicked: () -> Unit = {},
) {
    // The border is zero width and drawn in the background colour, so no outline shows.
    // ButtonDefaults.buttonColors fills the button with backgroundColor in place of
    // OutlinedButton's usual colours. The caller's modifier comes first, then full width and zero
    // padding are added to it.
    OutlinedButton(
        onClick = { onCreateActionClicked() },
        modifier = modifier
            .fillMaxWidth()
            .padding(0.dp),
        border = BorderStroke(0.dp, backgroundColor),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
        ),
    ) {
        // body2 is merged with a TextStyle through plus, so the size, bold weight and green colour
        // override the theme's values while body2's other attributes are kept.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp),
            text = actionCreateTitle,
            style = MaterialTheme.typography.body2.plus(
                TextStyle(
                    fontSize = TopAppBarActionTextSize,
                    fontWeight = FontWeight.Bold,
                    color = ValmetroGreen,
                ),
            ),
            textAlign = TextAlign.Center,
        )
    }
}
