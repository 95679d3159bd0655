/*
 * Contract exposing cast events; initCastListener should run before actions are processed.
 */
package com.valmetro.mediaroom.tvx.core.playback.cast.domain

import kotlinx.coroutines.flow.SharedFlow

interface CastUseCase {
    val castEvents: SharedFlow<CastEvents>

    fun initCastListener()
    fun processAction(action: CastAction)
}
