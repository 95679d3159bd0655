/*
 * Sends page-selected analytics with the fragment's menu item title whenever a collected value
 * equals the fragment's menu item.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import com.valmetro.mediaroom.tvx.ui.main.home.model.MenuItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class MenuItemCollector(private val scope: CoroutineScope, private val fragment: HomeFragment) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A non-null value that is not a MenuItem throws here.
        if (value as MenuItem? == fragment.menuItem) {
            fragment.viewModel.sendPageSelectedAnalytics(fragment.menuItem.title)
        }
    }
}
