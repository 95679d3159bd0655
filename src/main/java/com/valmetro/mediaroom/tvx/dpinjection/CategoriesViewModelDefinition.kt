/*
 * Koin definition for the categories view model, combining two caller-supplied strings with the
 * SDK page service and one dependency resolved from the calling scope.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.categoryview.CategoriesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CategoriesViewModelDefinition : (Scope, ParametersHolder) -> CategoriesViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): CategoriesViewModel {
        // The two strings are read by position, so callers must pass them in this order.
        return CategoriesViewModel(
            params.elementAt(0, String::class),
            params.elementAt(1, String::class),
            sdk.forPage,
            scope.get()
        )
    }
}
