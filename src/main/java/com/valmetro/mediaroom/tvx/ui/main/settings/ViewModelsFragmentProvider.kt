/*
 * Wraps a fragment as a function that returns that same fragment on every call.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.fragment.app.Fragment

class ViewModelsFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
