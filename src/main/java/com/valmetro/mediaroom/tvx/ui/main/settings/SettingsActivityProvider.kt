/*
 * Returns the fragment's host activity on each call, and requireActivity throws if the fragment is
 * detached.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class SettingsActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
