package com.valmetro.mediaroom.tvx

import com.google.android.material.tabs.TabLayout

/** Whether one of the tabs carries [tag]. */
fun TabLayout.hasTab(tag: Any): Boolean = (0 until tabCount).any { getTabAt(it)?.tag == tag }
