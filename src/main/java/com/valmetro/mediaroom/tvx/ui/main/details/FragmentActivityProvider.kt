/*
 * Supplies the fragment's host activity on demand; requireActivity throws if the fragment is not
 * attached when called.
 */
package com.valmetro.mediaroom.tvx.ui.main.details

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentActivityProvider(private val fragment: Fragment) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
