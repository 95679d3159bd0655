/*
 * Routes view-model events to the fragment: PlayRecording starts the player and SelectLiveProgram
 * is treated as a click, each with its container.
 */
package com.valmetro.mediaroom.tvx.ui.main.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class VmEventCollector(private val scope: CoroutineScope, private val fragment: HomeFragment) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null and other events are ignored; values of other types fail the cast.
        when (val event = value as HomeVmEvent?) {
            is HomeVmEvent.PlayRecording -> {
                fragment.startPlayer(event.container)
            }
            is HomeVmEvent.SelectLiveProgram -> {
                fragment.onViewClicked(event.container)
            }
            else -> Unit
        }
    }
}
