/*
 * Returns the wrapped fragment, acting as a function that produces a fragment.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.fragment.app.Fragment

class ViewModelFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
