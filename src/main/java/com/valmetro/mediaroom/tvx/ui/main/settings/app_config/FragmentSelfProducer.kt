/*
 * Wraps a fragment as a producer function that always returns that same fragment.
 */
package com.valmetro.mediaroom.tvx.ui.main.settings.app_config

import androidx.fragment.app.Fragment

internal class FragmentSelfProducer(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment

}
