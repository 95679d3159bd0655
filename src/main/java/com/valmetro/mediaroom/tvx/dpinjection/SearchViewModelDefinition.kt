/*
 * Koin definition for the search view model, combining the SDK string service and the core
 * analytics manager with three dependencies resolved from the calling scope by type.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SearchViewModelDefinition : (Scope, ParametersHolder) -> SearchViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchViewModel {
        return SearchViewModel(
            sdk.forStrings,
            scope.get(),
            core.analyticsManager,
            scope.get(),
            scope.get()
        )
    }
}
