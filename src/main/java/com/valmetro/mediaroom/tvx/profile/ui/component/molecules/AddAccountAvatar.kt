/*
 * Builds an add-profile tile: the add drawable at a caller-given size, with a caption centered
 * below it in a column. The caption goes through UserName, so it gets the same one-line ellipsized
 * styling.
 */
package com.valmetro.mediaroom.tvx.profile.ui.component.molecules

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valmetro.mediaroom.tvx.profile.ui.R
import com.valmetro.mediaroom.tvx.profile.ui.component.atoms.UserName

@Composable
fun AddAccountAvatar(title: String, buttonSize: Dp, modifier: Modifier = Modifier) {
  Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
    Icon(
        painter = painterResource(R.drawable.add),
        contentDescription = "Add profile",
        modifier = Modifier.requiredSize(buttonSize),
        tint = MaterialTheme.colors.onSurface,
    )
    // Padding on start, top and end, with none at the bottom, sets the caption 8dp below the icon
    // and 8dp in from each side.
    UserName(title, Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp))
  }
}
