/*
 * Shows the EPG restart drawable as an untinted image at its own size, with a null content
 * description so accessibility services skip it.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.valvovio.R

@Composable
fun ShowtimeTitleEpgRestartIcon(it: String) {
    Image(
        painter = painterResource(id = R.drawable.icon_epg_restart),
        contentDescription = null
    )
}
