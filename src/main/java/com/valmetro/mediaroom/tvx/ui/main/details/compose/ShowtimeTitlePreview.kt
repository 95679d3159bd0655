/*
 * Renders ShowtimeTitle in the Compose preview with a sample time string and all three icon flags
 * set to true.
 */
package com.valmetro.mediaroom.tvx.ui.main.details.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
internal fun ShowtimeTitlePreview() {
    ShowtimeTitle(
        title = "3:00 AM",
        showRestartIcon = true,
        showOutOfHomeIcon = true,
        showUnsubscribedIcon = true
    )
}
