/*
 * Koin definition for the view-all view model, built from five positional caller parameters plus
 * the core analytics manager and the whole SDK object.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.ui.main.search.SearchViewModel
import com.valmetro.mediaroom.tvx.ui.main.viewall.ViewAllViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ViewAllViewModelDefinition : (Scope, ParametersHolder) -> ViewAllViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewAllViewModel {
        // Callers must pass, in order, a list, a container, a string, search data and a Boolean;
        // only the List type itself is checked, not its elements.
        return ViewAllViewModel(
            params.elementAt(0, List::class),
            params.elementAt(1, Container::class),
            params.elementAt(2, String::class),
            params.elementAt(3, SearchViewModel.SearchData::class),
            params.elementAt(4, Boolean::class),
            core.analyticsManager,
            sdk
        )
    }
}
