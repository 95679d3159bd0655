/*
 * Wraps a fixed Fragment as a no-argument function that returns that same Fragment on every call.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.fragment.app.Fragment

class AccountInfoFragmentFragmentGetter(private val thisViewModel: Fragment) :  Function0<Fragment> {
    override operator fun invoke(): Fragment {
        return thisViewModel
    }
}
