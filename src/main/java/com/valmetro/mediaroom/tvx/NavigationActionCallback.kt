package com.valmetro.mediaroom.tvx

/**
 * Where a list item's options send the user: closing the current screen or a navigation event.
 */
interface NavigationActionCallback {
    fun close()
    fun navigate(navigationEvent: BaseViewModel.NavigationEvent)
}
