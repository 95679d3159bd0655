/*
 * Builds the PageApi for Koin, resolving its channels repository, config JSON, HTTP client and
 * JSON parser from the scope by type.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.data.api.PageApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PageApiDefinition : (Scope, ParametersHolder) -> PageApi {
    override fun invoke(scope: Scope, params: ParametersHolder): PageApi {
        return PageApi(
            channelsRepository = scope.get(),
            configJson = scope.get(),
            okHttpClient = scope.get(),
            json = scope.get()
        )
    }
}
