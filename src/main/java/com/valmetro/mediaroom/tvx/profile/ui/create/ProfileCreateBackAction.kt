/*
 * Relays the screen's back click to the fragment's onBackClicked handler.
 */
package com.valmetro.mediaroom.tvx.profile.ui.create

internal class ProfileCreateBackAction(
    private val fragment: ProfileCreateFragment
) : () -> Unit {
    override fun invoke() {
        fragment.onBackClicked()
    }
}
