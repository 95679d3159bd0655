/*
 * Wraps one fragment in a no-argument function that returns it on every call.
 */
package com.valmetro.mediaroom.tvx.profile.ui.display

import androidx.fragment.app.Fragment

internal class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment = fragment
}
