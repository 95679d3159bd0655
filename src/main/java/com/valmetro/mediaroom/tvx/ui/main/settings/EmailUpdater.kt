/*
 * Forwards each edited email string unchanged to the view model's updateEmail.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

internal class EmailUpdater(
    private val viewModel: LoginViewModel,
) : (String) -> Unit {

    override fun invoke(value: String) {
        viewModel.updateEmail(value)
    }
}
