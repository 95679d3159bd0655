/*
 * Shows the edit drawable as a 30 dp icon on a circular disc in the theme's background colour,
 * tinted with onPrimary.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valmetro.mediaroom.tvx.profile.ui.R

@Composable
internal fun EditIcon(modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so it wraps both the circular background and the 30
    // dp size.
    Icon(
        painter = painterResource(id = R.drawable.ic_action_edit),
        contentDescription = "Edit profile",
        modifier = modifier
            .background(MaterialTheme.colors.background, CircleShape)
            .size(30.dp),
        tint = MaterialTheme.colors.onPrimary
    )
}
