package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.domain.usecase.ConfigUseCases
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.ConfigUseCasesImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigUseCasesDefinition : (Scope, ParametersHolder) -> ConfigUseCases {
    override fun invoke(scope: Scope, params: ParametersHolder): ConfigUseCases {
        // Koin resolves whatever type the configApi parameter declares, so that binding must be
        // registered.
        return ConfigUseCasesImpl(
            configApi = scope.get()
        )
    }
}
