/*
 * Runs the config-properties request on the worker dispatcher and publishes its outcome as a
 * Result on a shared flow, which replays the latest outcome to new collectors.
 */
package com.valmetro.mediaroom.tvx.sdk.domain.usecase

import com.valmetro.mediaroom.tvx.sdk.data.api.ConfigApi
import com.valmetro.mediaroom.tvx.sdk.sdk
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

class ConfigUseCasesImpl(
    private val configApi: ConfigApi,
    private val workerDispatcher: CoroutineDispatcher = sdk.okHttpDispatcher
) : ConfigUseCases {

    /**
     * With replay 1 and no extra buffer, emit can suspend until slow collectors catch up.
     */
    private val _configPropertiesResultObservable = MutableSharedFlow<Result<Unit>>(replay = 1)
    override val configPropertiesResultObservable = _configPropertiesResultObservable.asSharedFlow()

    /**
     * Pull new config properties from TVX
     */
    override suspend fun getConfigProperties() {
        // Any Exception from the call is caught and emitted as a failure Result instead of being
        // thrown to the caller.
        withContext(workerDispatcher) {
            try {
                configApi.getConfigProperties()
                Timber.d("ConfigUseCasesImpl getConfigProperties success")
                _configPropertiesResultObservable.emit(Result.success(Unit))
            } catch (e: Exception) {
                Timber.d("ConfigUseCasesImpl getConfigProperties error -> $e")
                _configPropertiesResultObservable.emit(Result.failure(e))
            }
        }
    }
}
