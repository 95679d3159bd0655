/*
 * Screen state for recordings: loading, a non-empty result holding UI items, or empty.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings.models

sealed interface RecordingsUiState {
    object Loading : RecordingsUiState

    data class Success(val recordingsUiItems: List<RecordingUiItem>) : RecordingsUiState

    object Empty : RecordingsUiState
}
