/*
 * Draws a full-width title bar with a fixed 46dp height on a DarkGrey background. The title sits
 * at its bottom-left, inside 16dp side padding and 4dp top and bottom padding.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.valmetro.mediaroom.tvx.core.designsystem.theme.DarkGrey
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroGrey1

@Composable
fun ShowtimeHeader(title: String) {
    // Padding comes after background, so the DarkGrey fill covers the whole bar and only the text
    // is inset. The 46dp height includes the padding, which leaves 38dp for the text.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(46.dp)
            .background(DarkGrey)
            .padding(horizontal = 16.dp, vertical = 4.dp),
        contentAlignment = Alignment.BottomStart
    ) {
        Text(
            modifier = Modifier.wrapContentSize(),
            text = title,
            color = ValmetroGrey1,
            style = MaterialTheme.typography.body2
        )
    }
}
