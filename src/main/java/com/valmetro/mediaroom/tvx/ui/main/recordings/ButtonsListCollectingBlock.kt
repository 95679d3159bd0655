/*
 * Collects the button-list flow and passes each emitted list to a collector tied to the fragment.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ButtonsListCollectingBlock(
    private val flow: Flow<@JvmSuppressWildcards List<RecordingDetailButton>>,
    private val fragment: RecordingDetailFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // collect suspends until the flow ends or this coroutine is cancelled.
        flow.collect(ButtonsListCollector(scope, fragment))
    }
}
