/*
 * Exposes the current application state as a read-only StateFlow.
 */
package com.valmetro.mediaroom.tvx.sdk.domain

import com.valmetro.mediaroom.tvx.sdk.domain.model.AppState
import kotlinx.coroutines.flow.StateFlow

interface AppStateProvider {

    val appState: StateFlow<AppState>
}
