/*
 * Relays the screen's profile creation success to the fragment's onCreateProfileSuccess handler.
 */
package com.valmetro.mediaroom.tvx.profile.ui.create

internal class ProfileCreateSuccessAction(
    private val fragment: ProfileCreateFragment
) : () -> Unit {
    override fun invoke() {
        fragment.onCreateProfileSuccess()
    }
}
