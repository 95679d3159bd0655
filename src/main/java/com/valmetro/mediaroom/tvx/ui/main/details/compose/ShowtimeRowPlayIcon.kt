/*
 * Draws the round play drawable as a small decorative icon that can be placed inside a showtime
 * row.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import com.valvovio.R

@Composable
fun ShowtimeRowPlayIcon() {
    // Color.Unspecified turns off tinting, so the drawable keeps its own colors; the null
    // contentDescription keeps screen readers from announcing it.
    Icon(imageVector = ImageVector.vectorResource(R.drawable.ic_play_round), contentDescription = null, tint = Color.Unspecified)
}
