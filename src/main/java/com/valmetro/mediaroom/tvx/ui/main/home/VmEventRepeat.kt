/*
 * Collects the flow into a fresh VmEventCollector whenever the owner enters the given state;
 * collect suspends until the owner is destroyed.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class VmEventRepeat(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val fragment: HomeFragment
) {

    suspend fun collect() {
        owner.repeatOnLifecycle(state) { flow.collect(VmEventCollector(this, fragment)) }
    }

}
