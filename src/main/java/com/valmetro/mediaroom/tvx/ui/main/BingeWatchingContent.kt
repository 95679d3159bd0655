/*
 * Builds a composable lambda that shows the binge-watching banner while its countdown is positive,
 * and sends the banner's close and play taps to the activity's view model as binge actions.
 */
package com.valmetro.mediaroom.tvx.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.valmetro.mediaroom.tvx.core.playback.cast.ui.binge.BingeWatchingBanner
import com.valmetro.mediaroom.tvx.core.playback.cast.ui.binge.BingeWatchingUiState
import com.valmetro.mediaroom.tvx.core.playback.domain.BingeAction

internal fun bingeWatchingContent(
    secUnits: String,
    state: State<BingeWatchingUiState>,
    activity: MainActivity,
): @Composable () -> Unit = {
    if (state.value.counterSec > 0) {
        // Drawn only while counterSec is above zero, so at 0 or below the lambda emits nothing;
        // reading state.value here makes Compose recompose it when the state changes.
        BingeWatchingBanner(
            uiState = state.value,
            secUnits = secUnits,
            onClose = {
                activity.viewModel.processBingeAction(BingeAction.CLOSE)
            },
            onPlay = {
                activity.viewModel.processBingeAction(BingeAction.PLAY)
            }
        )
    }
}
