/*
 * Supplies the fragment's host activity on demand; requireActivity throws if the fragment is not
 * attached.
 */
package com.valmetro.mediaroom.tvx.ui.main.viewall

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider(private val fragment: Fragment) : Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
