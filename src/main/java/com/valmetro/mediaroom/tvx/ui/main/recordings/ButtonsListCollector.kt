/*
 * Forwards each emitted button list to the fragment's buttons adapter.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ButtonsListCollector(
    private val scope: CoroutineScope,
    private val fragment: RecordingDetailFragment
) : FlowCollector<@JvmSuppressWildcards List<RecordingDetailButton>> {
    override suspend fun emit(value: List<RecordingDetailButton>) {
        // Each emission passes the whole new list to submitList, so the adapter always receives a
        // full list rather than single changes.
        value.let(fragment.buttonsAdapter::submitList)
    }
}
