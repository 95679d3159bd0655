package com.valmetro.mediaroom.tvx

/**
 * What the main screen's progress bar shows: hidden, or shown, blocking touches when [blocking].
 */
sealed class ProgressBarState {
    object Hide : ProgressBarState()
    data class Show(val blocking: Boolean) : ProgressBarState()
}
