/*
 * Draws a full-width row of two tappable text labels, cancel then apply, pushed to the right edge
 * with 24dp outer padding. The caller supplies both labels and both click callbacks, and keeps no
 * state here.
 */
package com.valmetro.mediaroom.tvx.core.epg.sort

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.valmetro.mediaroom.tvx.core.designsystem.theme.LightGrayB0 as lightGrayB0
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroGreen as valmetroGreen

@Composable
fun FilterActionButtons(
    cancelText: String,
    applyText: String,
    onCancelClick: () -> Unit,
    onApplyClick: () -> Unit
) {
    // spacedBy with Alignment.End packs the children against the end edge with 8dp between them,
    // so apply sits rightmost and cancel just before it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Padding comes before clickable on the inner Text, so its touch area is only the text
        // itself; this Box's clickable also covers the surrounding 12dp ring, and both run the
        // same cancel callback.
        Box(
            modifier = Modifier.clickable(onClick = onCancelClick),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = cancelText,
                modifier = Modifier
                    .padding(12.dp)
                    .clickable(onClick = onCancelClick),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 18.9.sp,
                    fontWeight = FontWeight(600),
                    color = lightGrayB0,
                    textAlign = TextAlign.Center,
                )
            )
        }

        Box(
            modifier = Modifier.clickable(onClick = onApplyClick),
            contentAlignment = Alignment.TopStart
        ) {
            // Same size, weight and line height as the cancel label; only the theme colour
            // differs, green here against gray for cancel.
            Text(
                text = applyText,
                modifier = Modifier
                    .padding(12.dp)
                    .clickable(onClick = onApplyClick),
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight = 18.9.sp,
                    fontWeight = FontWeight(600),
                    color = valmetroGreen,
                    textAlign = TextAlign.Center,
                )
            )
        }
    }
}
