/*
 * Wraps the fragment's back action as a no-argument callback for the guest button.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

internal class ContentBackHandler(
    private val f: LoginFragment
) : () -> Unit {

    override fun invoke() {
        f.onBackButtonClicked()
    }
}
