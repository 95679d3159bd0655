/*
 * Returns the fragment's host activity on each call. requireActivity throws IllegalStateException
 * if the fragment is not attached at that moment.
 */
package com.valmetro.mediaroom.tvx.ui.main.epg

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
