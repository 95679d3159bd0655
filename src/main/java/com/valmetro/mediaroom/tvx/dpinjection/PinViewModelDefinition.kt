/*
 * Builds a PinViewModel from one call-time Boolean, which the caller must pass first, and two
 * dependencies resolved from the Koin scope.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PinViewModelDefinition : (Scope, ParametersHolder) -> PinViewModel {
    override fun invoke(scope: Scope, holder: ParametersHolder) = with(scope) {
        PinViewModel(holder.component1<Boolean>(), get(), get())
    }
}
