package com.valmetro.mediaroom.tvx

/**
 * Events the shared view model hands to the main activity.
 */
sealed class SharedMainVmEvents {
    data class UpdateLoadingState(val state: ProgressBarState) : SharedMainVmEvents()
    object SubAccountLoginSuccess : SharedMainVmEvents()
    data class ShowErrorMessage(val message: String) : SharedMainVmEvents()
}
