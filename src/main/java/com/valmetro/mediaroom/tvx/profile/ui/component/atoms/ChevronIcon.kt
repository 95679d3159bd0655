/*
 * Draws the chevron drawable as a Material icon, tinted with the theme's onSurface colour over a
 * fill in the theme's background colour.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.atoms

import androidx.compose.foundation.background
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.valmetro.mediaroom.tvx.profile.ui.R

@Composable
internal fun ChevronIcon(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, and the background fill is chained after it.
    Icon(
        painter = painterResource(id = R.drawable.ic_chevron),
        contentDescription = "Select",
        modifier = modifier
            .background(MaterialTheme.colors.background),
        tint = MaterialTheme.colors.onSurface
    )
}
