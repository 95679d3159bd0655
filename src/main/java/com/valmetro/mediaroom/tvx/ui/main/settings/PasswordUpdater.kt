/*
 * Forwards each edited password string unchanged to the view model's updatePassword.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

internal class PasswordUpdater(
    private val viewModel: LoginViewModel,
) : (String) -> Unit {

    override fun invoke(value: String) {
        viewModel.updatePassword(value)
    }
}
