/*
 * Wraps a fixed Fragment as a function that hands back that same Fragment each time.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.fragment.app.Fragment

class AppVersionInfoFragmentFragmentGetter(private val thisViewModel: Fragment) :  Function0<Fragment> {
    override operator fun invoke(): Fragment {
        return thisViewModel
    }
}
