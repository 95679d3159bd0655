package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import androidx.fragment.app.Fragment

/**
 * Returns the fragment captured at construction, the same instance on every call.
 */
private class EnterPinDialogFragmentViewModelFragmentProducer(private val fragment: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment = fragment
}
