/*
 * One-shot home events: an error message, or the default-profile dialog prompt.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

sealed class HomeMainVmEvent {
    data class Error(val message: String) : HomeMainVmEvent()
    object ShowDefaultProfileDialog : HomeMainVmEvent()
}
