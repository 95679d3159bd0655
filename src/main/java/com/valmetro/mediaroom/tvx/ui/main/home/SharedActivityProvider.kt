/*
 * Returns the fragment's host activity at call time, throwing if the fragment is not attached.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class SharedActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
