/*
 * Shows an indeterminate circular spinner in ValmetroGreen, centered in a Box.
 */
package com.valmetro.mediaroom.tvx.core.designsystem.component.atoms

import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.valmetro.mediaroom.tvx.core.designsystem.theme.ValmetroGreen

@Composable
fun ProgressIndicator(modifier: Modifier = Modifier) {
    // Without a size from the caller, the Box wraps the spinner, so centering only matters when
    // the caller gives it room.
    Box(modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = ValmetroGreen)
    }
}
