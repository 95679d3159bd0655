/*
 * Ties button-list collection to the owner's lifecycle: each time the owner reaches the given
 * state, a fresh collecting block starts, and that block is cancelled when the owner falls below
 * the state.
 */
package com.valmetro.mediaroom.tvx.ui.main.recordings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ButtonsListLifecycleBlock(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<@JvmSuppressWildcards List<RecordingDetailButton>>,
    private val fragment: RecordingDetailFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle suspends until the owner is destroyed, so the coroutine that calls
        // this stays busy until then.
        owner.repeatOnLifecycle(state, ButtonsListCollectingBlock(flow, fragment))
    }
}
