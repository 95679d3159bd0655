/*
 * Shows a single caption-style text label in light grey, centred across the full width.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.atoms

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.valmetro.mediaroom.tvx.core.designsystem.theme.LightGrayB0

@Composable
fun Tag(tag: String) {
    // merge keeps the caption font settings and replaces only the colour.
    val style = MaterialTheme.typography.caption.merge(TextStyle(color = LightGrayB0))
    // The 17 dp minimum height keeps the label from shrinking below that height, even for an empty
    // string.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 17.dp),
        text = tag,
        textAlign = TextAlign.Center,
        style = style
    )
}
