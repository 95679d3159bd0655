/*
 * Returns the same fragment it was built with, wherever a () -> Fragment is expected.
 */
package com.valmetro.mediaroom.tvx.ui.main.epg

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
