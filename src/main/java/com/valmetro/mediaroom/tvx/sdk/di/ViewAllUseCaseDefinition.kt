/*
 * Supplies the ViewAllUseCase binding as a ViewAllUseCaseImpl built with no dependencies from the
 * scope.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.domain.usecase.ViewAllUseCase
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.ViewAllUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ViewAllUseCaseDefinition : (Scope, ParametersHolder) -> ViewAllUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewAllUseCase {
        return ViewAllUseCaseImpl()
    }
}
