/*
 * Koin definition for the EPG dialog view model, built from two caller-supplied containers, four
 * dependencies resolved from the scope and the user's login state.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.sdk.data.entity.Container
import com.valmetro.mediaroom.tvx.ui.main.epg.EpgDialogViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EpgDialogViewModelDefinition : (Scope, ParametersHolder) -> EpgDialogViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): EpgDialogViewModel {
        // Login state is read once here and passed as a plain Boolean; the !! requires a cached
        // user and throws if there is none.
        return EpgDialogViewModel(
            params.elementAt(0, Container::class),
            params.elementAt(1, Container::class),
            scope.get(),
            scope.get(),
            scope.get(),
            sdk.cache.user.value!!.isLoggedIn(),
            scope.get()
        )
    }
}
