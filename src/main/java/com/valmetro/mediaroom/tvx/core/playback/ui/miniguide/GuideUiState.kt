/*
 * Guide screen states: current and next program lists together, an empty guide, or a failed load.
 */
package com.valmetro.mediaroom.tvx.core.playback.ui.miniguide

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
sealed class GuideUiState {
    data class UpdatedGuide(
        val currentPrograms: List<GuideData>,
        val nextPrograms: List<GuideData>
    ) : GuideUiState()
    object EmptyGuide : GuideUiState()
    object ErrorGuide : GuideUiState()
}
