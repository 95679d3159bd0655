/*
 * Builds the DeviceApi for Koin, resolving its config JSON, HTTP client and JSON parser from the
 * scope by each parameter's type.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.data.api.DeviceApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceApiDefinition : (Scope, ParametersHolder) -> DeviceApi {
    override fun invoke(scope: Scope, params: ParametersHolder): DeviceApi {
        return DeviceApi(
            configJson = scope.get(),
            okHttpClient = scope.get(),
            json = scope.get()
        )
    }
}
