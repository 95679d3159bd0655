/*
 * Returns the same fragment instance, fixed at construction, on every call.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment  {
    override fun invoke(): Fragment {
        return fragment
    }
}
