/*
 * Koin definition that builds the long-press dialog view model from a single caller-supplied
 * DialogUseCase, which must be passed as the first parameter; nothing is resolved from the scope.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.ui.main.dialogs.DialogUseCase
import com.valmetro.mediaroom.tvx.ui.main.dialogs.LongPressDialogViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LongPressDialogViewModelDefinition : (Scope, ParametersHolder) -> LongPressDialogViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): LongPressDialogViewModel {
        return LongPressDialogViewModel(params.elementAt(0, DialogUseCase::class))
    }
}
