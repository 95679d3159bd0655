/*
 * Builds ConfigJsonUseCasesImpl from the resolved config JSON and a qualified coroutine scope,
 * plus an API taken from the imported sdk value.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.domain.usecase.ConfigJsonUseCases
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.ConfigJsonUseCasesImpl
import com.valmetro.mediaroom.tvx.sdk.sdk
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigJsonUseCasesDefinition : (Scope, ParametersHolder) -> ConfigJsonUseCases {
    override fun invoke(scope: Scope, params: ParametersHolder): ConfigJsonUseCases {
        // configJsonApi is read from sdk each time this runs, not from Koin. workerScope needs a
        // binding registered under appCoroutineScopeQualifier.
        return ConfigJsonUseCasesImpl(
            configJson = scope.get(),
            configJsonApi = sdk.configJsonApi,
            workerScope = scope.get(appCoroutineScopeQualifier)
        )
    }
}
