/*
 * Forwards the screen's avatar change request to the fragment's onAvatarChangeRequested handler.
 */
package com.valmetro.mediaroom.tvx.profile.ui.create

internal class ProfileCreateAvatarChangeAction(
    private val fragment: ProfileCreateFragment
) : () -> Unit {
    override fun invoke() {
        fragment.onAvatarChangeRequested()
    }
}
