/*
 * Hands back the same fragment it was built with whenever it is invoked.
 */
package com.valmetro.mediaroom.tvx.ui.main.categoryview

import androidx.fragment.app.Fragment

class CategoriesViewFragmentOwnerProvider(private val fragment: Fragment): Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
