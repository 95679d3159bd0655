/*
 * Builds PanicModeUseCaseImpl from the coroutine scope registered under appCoroutineScopeQualifier
 * and the resolved ConfigUseCases.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PanicModeUseCase
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.PanicModeUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PanicModeUseCaseDefinition : (Scope, ParametersHolder) -> PanicModeUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): PanicModeUseCase {
        return PanicModeUseCaseImpl(
            externalScope = scope.get(appCoroutineScopeQualifier),
            configUseCases = scope.get()
        )
    }
}
