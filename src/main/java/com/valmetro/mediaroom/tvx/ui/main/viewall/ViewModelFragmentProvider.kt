/*
 * Returns the wrapped fragment unchanged whenever it is invoked as a no-argument function.
 */
package com.valmetro.mediaroom.tvx.ui.main.viewall

import androidx.fragment.app.Fragment

class ViewModelFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
