/*
 * Builds a MainActivityViewModel for Koin without call-time parameters, mixing eight scope lookups
 * with sdk.forUser and App.get().
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.App
import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.MainActivityViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MainActivityViewModelDefinition : (Scope, ParametersHolder) -> MainActivityViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = with(scope) {
        // Each get() infers its type from its constructor slot, so moving a parameter means
        // changing this list too.
        MainActivityViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            sdk.forUser,
            App.get(),
            get(),
            get())
    }
}
