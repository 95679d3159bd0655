/*
 * Turns the panic-mode boolean flow into an AppState flow and remembers the last state, so that
 * leaving panic yields AfterPanic first. The flow starts eagerly in the given scope, so it
 * collects even with no subscribers. It reads Normal until the first value arrives.
 */
package com.valmetro.mediaroom.tvx.sdk.domain

import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState
import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState.AfterPanic
import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState.Normal
import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState.Panic
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PanicModeUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

class AppStateProviderImpl(
    externalScope: CoroutineScope,
    panicModeUseCase: PanicModeUseCase
) : AppStateProvider {

    /**
     * Changed only inside mapLatest, it carries the previous result into the next mapping.
     */
    private var previousState: AppState = Normal

    override val appState: StateFlow<AppState> =
        panicModeUseCase.panicModeObservable
            .mapLatest { panic ->
                previousState =
                    if (panic)
                        Panic
                    else
                        when (previousState) {
                            // For example, the inputs true, false, false give Panic, AfterPanic,
                            // Normal.
                            Panic -> AfterPanic
                            else -> Normal
                        }
                previousState
            }
            .stateIn(externalScope, SharingStarted.Eagerly, Normal)
}
