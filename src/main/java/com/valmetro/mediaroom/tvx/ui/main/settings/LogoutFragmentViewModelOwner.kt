/*
 * Returns the given fragment, which serves as the ViewModel store owner.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.fragment.app.Fragment

class LogoutFragmentViewModelOwner(private val fragment: Fragment): Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
