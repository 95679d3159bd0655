/*
 * Builds the ConfigApi for Koin, taking its config JSON from the SdkCache binding and resolving
 * its HTTP client and JSON parser by type.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.SdkCache
import com.valmetro.mediaroom.tvx.sdk.data.api.ConfigApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigApiDefinition : (Scope, ParametersHolder) -> ConfigApi {
    override fun invoke(scope: Scope, params: ParametersHolder): ConfigApi {
        // The configJson argument is read from the SdkCache binding, not resolved as its own
        // binding like the other APIs.
        return ConfigApi(
            configJson = scope.get<SdkCache>().configJson,
            okHttpClient = scope.get(),
            json = scope.get()
        )
    }
}
