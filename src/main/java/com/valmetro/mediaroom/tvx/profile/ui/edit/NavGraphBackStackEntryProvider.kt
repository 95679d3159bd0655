/*
 * Wraps a fragment and a graph id as a function that looks up that graph's back-stack entry each
 * time it is invoked.
 */
package com.valmetro.mediaroom.tvx.profile.ui.edit

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

internal class NavGraphBackStackEntryProvider(
    private val fragment: Fragment,
    private val navGraphId: Int
) : () -> NavBackStackEntry {
    override fun invoke(): NavBackStackEntry {
        // This throws if no entry for the id is on the current back stack.
        return fragment.findNavController().getBackStackEntry(navGraphId)
    }
}
