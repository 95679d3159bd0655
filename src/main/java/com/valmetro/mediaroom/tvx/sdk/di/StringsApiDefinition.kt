/*
 * Builds the StringsApi for Koin, resolving its config JSON, HTTP client and JSON parser from the
 * scope by each parameter's type.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.data.api.StringsApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StringsApiDefinition : (Scope, ParametersHolder) -> StringsApi {
    override fun invoke(scope: Scope, params: ParametersHolder): StringsApi {
        return StringsApi(
            configJson = scope.get(),
            okHttpClient = scope.get(),
            json = scope.get()
        )
    }
}
