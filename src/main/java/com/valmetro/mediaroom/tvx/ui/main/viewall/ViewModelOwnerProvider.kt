/*
 * Returns the held fragment, which acts as a ViewModelStoreOwner for the view model providers.
 */
package com.valmetro.mediaroom.tvx.ui.main.viewall

import androidx.fragment.app.Fragment

class ViewModelOwnerProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
