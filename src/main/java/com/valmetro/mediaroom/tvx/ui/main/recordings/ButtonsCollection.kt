/*
 * Collects a flow of button lists into the series details fragment, but only while a lifecycle
 * owner is at or above a given state. The collection starts again each time the owner comes back
 * up to that state.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects the buttons flow while the owner is at least in [minActiveState].
 */
class ButtonsCollection(
	private val owner: LifecycleOwner,
	private val minActiveState: Lifecycle.State,
	private val flow: Flow<List<ButtonAction>>,
	private val fragment: RecordingSeriesDetailsFragment
) : suspend (CoroutineScope) -> Unit {

	override suspend fun invoke(scope: CoroutineScope) {
		// repeatOnLifecycle suspends until the owner is destroyed, cancelling the block whenever
		// the state drops below minActiveState and re-running it on return, so the flow is
		// re-collected from its start.
		owner.repeatOnLifecycle(minActiveState) {
			flow.collect(SeriesButtonsListCollector<List<ButtonAction>>(this, fragment))
		}
	}
}
