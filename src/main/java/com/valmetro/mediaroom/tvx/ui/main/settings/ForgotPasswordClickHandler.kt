/*
 * Passes the forgotPassword link from the view model's app settings to the fragment's action-link
 * handler.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

internal class ForgotPasswordClickHandler(
    private val f: LoginFragment,
) : () -> Unit {

    override fun invoke() {
        f.onActionLinkClicked(f.loginViewModel.appSettings.forgotPassword)
    }
}
