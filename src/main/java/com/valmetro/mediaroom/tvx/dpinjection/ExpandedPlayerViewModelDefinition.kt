/*
 * Koin definition that builds the expanded player view model from four dependencies resolved from
 * the calling scope, each chosen by the type of its constructor parameter; it reads no caller
 * parameters.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.core.playback.cast.expanded.ExpandedPlayerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExpandedPlayerViewModelDefinition : (Scope, ParametersHolder) -> ExpandedPlayerViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ExpandedPlayerViewModel {
        return ExpandedPlayerViewModel(scope.get(), scope.get(), scope.get(), scope.get())
    }
}
