/*
 * Creates a SortBottomSheetViewModel from two dependencies resolved from the Koin scope, ignoring
 * caller parameters.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.core.epg.sort.SortBottomSheetViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SortBottomSheetViewModelFactory : (Scope, ParametersHolder) -> SortBottomSheetViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SortBottomSheetViewModel {
        // Each get() call's type is inferred from the matching constructor parameter.
        return SortBottomSheetViewModel(
            scope.get(),
            scope.get(),
        )
    }
}
