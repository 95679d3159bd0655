/*
 * Runs flow collection into a new ObserveContentCollector each time the owner reaches the given
 * state and cancels it when the owner drops below that state.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class ObserveContentRepeat(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val fragment: HomeFragment
) {

    suspend fun collect() {
        owner.repeatOnLifecycle(state) { flow.collect(ObserveContentCollector(this, fragment)) }
    }

}
