/*
 * Declares a StateFlow of panic-mode state and a checkPanicMode call for implementers.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import kotlinx.coroutines.flow.StateFlow

interface PanicModeUseCase : UseCases {

    val panicModeObservable: StateFlow<Boolean>
    fun checkPanicMode()

}
