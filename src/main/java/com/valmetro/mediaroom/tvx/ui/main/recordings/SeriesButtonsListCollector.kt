package com.valmetro.mediaroom.tvx.ui.main.recordings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pushes each emitted list of buttons into the fragment's buttons adapter.
 */
class SeriesButtonsListCollector<T>(
	private val scope: CoroutineScope,
	private val fragment: RecordingSeriesDetailsFragment
) : FlowCollector<List<ButtonAction>> {

	override suspend fun emit(value: List<ButtonAction>) {
		// Each emission replaces the adapter's current list rather than adding to it.
		fragment.buttonsAdapter.submitList(value)
	}
}
