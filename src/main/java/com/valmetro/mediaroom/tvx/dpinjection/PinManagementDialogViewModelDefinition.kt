/*
 * Builds a PinManagementDialogViewModel from two scope lookups followed by three call-time values.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.ui.main.pinmanagement.PinManagementDialogViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PinManagementDialogViewModelDefinition : (Scope, ParametersHolder) -> PinManagementDialogViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = with(scope) {
        // The indexed reads take their types from the constructor, so callers must pass three
        // values in constructor order.
        PinManagementDialogViewModel(
            get(),
            get(),
            parameters[0],
            parameters[1],
            parameters[2])
    }
}
