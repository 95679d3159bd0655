/*
 * Wraps an existing Fragment as a no-argument function that returns that same instance on every
 * call.
 */
package com.valmetro.mediaroom.tvx.profile.ui.edit

import androidx.fragment.app.Fragment

class ProfileFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
