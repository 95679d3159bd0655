/*
 * Restarts collection of the flow into a new MenuItemCollector each time the owner reaches the
 * given state, cancelling it whenever the owner drops below.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class MenuItemRepeat(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val fragment: HomeFragment
) {

    suspend fun collect() {
        owner.repeatOnLifecycle(state) { flow.collect(MenuItemCollector(this, fragment)) }
    }

}
