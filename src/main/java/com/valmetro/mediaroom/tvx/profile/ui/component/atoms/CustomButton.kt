/*
 * Renders a full-width rounded Material button with a centred semi-bold label, and supplies two
 * colour sets for it: grey for dismissing and dark green for editing. Callers pass the result of
 * one of the colour functions as the colors argument, and those functions must be called from
 * composition.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.atoms

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valmetro.mediaroom.tvx.core.designsystem.theme.MediumGrey
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroDarkGreen

@Composable
internal fun CustomButton(
    text: String,
    clickEvent: () -> Unit,
    colors: ButtonColors,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(10.dp)

    // Padding comes before fillMaxWidth, so the button spans the available width less 16 dp on
    // each side.
    Button(
        onClick = clickEvent,
        modifier = modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        shape = shape,
        colors = colors
    ) {
        // plus keeps every body1 attribute and overrides only the font weight.
        Text(
            text = text,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1.plus(
                TextStyle(
                    fontWeight = FontWeight.SemiBold
                )
            )
        )
    }
}

/**
 * Both colour sets use white content; only the background differs.
 */
@Composable
internal fun dismissButtonColors() = ButtonDefaults.buttonColors(
    backgroundColor = MediumGrey,
    contentColor = Color.White
)

@Composable
internal fun editButtonColors() = ButtonDefaults.buttonColors(
    backgroundColor = ValmetroDarkGreen,
    contentColor = Color.White
)
