package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import kotlinx.coroutines.flow.SharedFlow

interface ConfigUseCases {
    /**
     * Replays the latest fetch outcome, success or the caught exception.
     */
    val configPropertiesResultObservable: SharedFlow<Result<Unit>>

    /**
     * Pull new config properties from TVX
     */
    suspend fun getConfigProperties()
}
