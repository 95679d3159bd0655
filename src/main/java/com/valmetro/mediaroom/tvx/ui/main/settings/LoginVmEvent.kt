/*
 * Outcomes that a login attempt reports once to the screen.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

sealed class LoginVmEvent {
    object LoginSuccess : LoginVmEvent()
    data class LoginError(val errorDescription: String) : LoginVmEvent()
}
