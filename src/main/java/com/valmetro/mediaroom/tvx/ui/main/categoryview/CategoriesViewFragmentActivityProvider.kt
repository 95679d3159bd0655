/*
 * Supplies the fragment's host activity on demand, failing through requireActivity if the fragment
 * is not attached.
 */
package com.valmetro.mediaroom.tvx.ui.main.categoryview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class CategoriesViewFragmentActivityProvider(private val fragment: Fragment): Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
