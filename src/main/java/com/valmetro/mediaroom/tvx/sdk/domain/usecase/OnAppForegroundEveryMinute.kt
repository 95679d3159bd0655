/*
 * Calls on1Minute for each everyMinute emission; collectLatest cancels a call still running when
 * the next emission arrives.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import kotlinx.coroutines.flow.collectLatest

internal suspend fun UserUseCasesImpl.onAppForegroundEveryMinute() {
    everyMinute.collectLatest { 
        on1Minute(it)
    }
}
