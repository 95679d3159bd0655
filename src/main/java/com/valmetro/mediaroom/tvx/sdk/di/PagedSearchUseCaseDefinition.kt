/*
 * Supplies the PagedSearchUseCase binding as a PagedSearchUseCaseImpl that takes no dependencies
 * from the scope.
 */
package com.valmetro.mediaroom.tvx.sdk.di

import com.valmetro.mediaroom.tvx.sdk.domain.usecase.search.PagedSearchUseCase
import com.valmetro.mediaroom.tvx.sdk.domain.usecase.search.PagedSearchUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PagedSearchUseCaseDefinition : (Scope, ParametersHolder) -> PagedSearchUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): PagedSearchUseCase {
        // Nothing is resolved here, so this binding needs no other binding to exist.
        return PagedSearchUseCaseImpl()
    }
}
