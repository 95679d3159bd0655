/*
 * Three app states: normal, panic, and the state just after panic.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.model

sealed interface AppState {
    object Normal : AppState
    object Panic : AppState
    object AfterPanic : AppState
}
