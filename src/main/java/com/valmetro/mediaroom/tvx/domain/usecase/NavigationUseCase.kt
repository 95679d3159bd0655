/*
 * Passes navigation actions from any caller into one flow and keeps only the newest action that
 * has not yet been delivered.
 */
package com.valmetro.mediaroom.tvx.domain.usecase

import com.valmetro.mediaroom.tvx.core.CoreViewModelAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class NavigationUseCase(private val appScope: CoroutineScope) {
    /**
     * A conflated channel holds one value, so if two actions arrive before collection the first is
     * dropped. Because receiveAsFlow is used, each action goes to only one collector.
     */
    private val _action = Channel<CoreViewModelAction>(Channel.CONFLATED)
    val action: Flow<CoreViewModelAction> = _action.receiveAsFlow()

    fun onActionChange(newAction: CoreViewModelAction) {
        appScope.launch {
            _action.trySend(newAction)
        }
    }
}
