/*
 * Looks up a navigation graph's back stack entry through the fragment's NavController each time it
 * is invoked.
 */
package com.valmetro.mediaroom.tvx.profile.ui.create

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class ProfileCreateNavGraphEntry(
    private val fragment: Fragment,
    private val navGraphId: Int
) : () -> NavBackStackEntry {
    /**
     * Throws IllegalArgumentException when no entry with navGraphId is on the back stack.
     */
    override fun invoke(): NavBackStackEntry =
        fragment.findNavController().getBackStackEntry(navGraphId)
}
