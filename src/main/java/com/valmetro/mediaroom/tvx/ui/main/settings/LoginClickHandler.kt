/*
 * Handles the login button by first hiding the keyboard for the fragment's context, then calling
 * the view model's performLogin.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import com.valmetro.mediaroom.tvx.core.helper.DeviceHelper

internal class LoginClickHandler(
    private val f: LoginFragment
) : () -> Unit {

    override fun invoke() {
        DeviceHelper.hideKeyboard(f.requireContext(), false)
        f.loginViewModel.performLogin()
    }
}
