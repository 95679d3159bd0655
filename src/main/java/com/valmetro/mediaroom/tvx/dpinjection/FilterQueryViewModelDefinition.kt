/*
 * Koin definition for the filter query view model, taking two caller-supplied lists and the
 * current user's language setting.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.viewall.FilterQueryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FilterQueryViewModelDefinition : (Scope, ParametersHolder) -> FilterQueryViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): FilterQueryViewModel {
        // Only the List type itself is checked, not its element type; the !! throws if no user is
        // cached.
        return FilterQueryViewModel(
            params.elementAt(0, List::class),
            params.elementAt(1, List::class),
            sdk.cache.user.value!!.settings.language
        )
    }
}
