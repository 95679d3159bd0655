/*
 * Looks up the back stack entry for the given navigation graph id at each call; getBackStackEntry
 * throws IllegalArgumentException when that destination is not on the back stack.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class NavGraphBackStackEntryProvider(private val fragment: Fragment, private val navGraphId: Int) : Function0<NavBackStackEntry> {
    override fun invoke(): NavBackStackEntry = fragment.findNavController().getBackStackEntry(navGraphId)
}
