/*
 * Returns the wrapped fragment on every call, as a no-argument function.
 */
package com.valmetro.mediaroom.tvx.profile.ui.intro

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment) : (() -> Fragment) {
    override fun invoke() = fragment
}
