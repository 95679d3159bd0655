/*
 * Routes the top bar's back click to the fragment's back action.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

internal class TopAppBarBackHandler(
    private val f : LoginFragment
) : () -> Unit {

    override operator fun invoke() {
        f.onBackButtonClicked()
    }
}
