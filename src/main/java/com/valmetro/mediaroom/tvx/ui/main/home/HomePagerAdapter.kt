/*
 * Feeds a ViewPager2 with one HomeFragment per menu item, so the page count equals the list size.
 * Each fragment receives its MenuItem in its arguments under the "Page_Menu_Item" key.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.valmetro.mediaroom.tvx.ui.main.home.model.MenuItem

class HomePagerAdapter(
    fragment: Fragment,
    val items: List<MenuItem>,
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment {
        return HomeFragment().apply {
            arguments = bundleOf("Page_Menu_Item" to items[position])
        }
    }
}
