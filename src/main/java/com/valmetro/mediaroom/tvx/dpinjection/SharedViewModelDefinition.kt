/*
 * Koin definition that builds the shared view model from four dependencies resolved from the
 * calling scope, each chosen by the type of the matching constructor parameter.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.SharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedViewModelDefinition : (Scope, ParametersHolder) -> SharedViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): SharedViewModel {
        return SharedViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
