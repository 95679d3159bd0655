/*
 * Wraps a fragment as a function that returns that same instance on every call.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
        override fun invoke() = fragment
    }
