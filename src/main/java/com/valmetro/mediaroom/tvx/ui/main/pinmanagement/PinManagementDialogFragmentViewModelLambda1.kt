/*
 * Keeps a single fragment and hands back that same instance whenever it is invoked.
 */
package com.valmetro.mediaroom.tvx.ui.main.pinmanagement

import androidx.fragment.app.Fragment

class PinManagementDialogFragmentViewModelLambda1(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
