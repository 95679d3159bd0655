/*
 * Returns the same wrapped fragment on every call, so it can serve as the owner producer.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings

import androidx.fragment.app.Fragment

internal class FragmentOwnerProducer(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke() = fragment
}
