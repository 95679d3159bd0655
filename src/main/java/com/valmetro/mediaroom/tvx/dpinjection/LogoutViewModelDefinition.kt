/*
 * Koin definition that builds the logout view model from two dependencies resolved from the scope
 * by the types its constructor declares; it reads no caller parameters.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.ui.main.settings.LogoutViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LogoutViewModelDefinition : (Scope, ParametersHolder) -> LogoutViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): LogoutViewModel {
        return LogoutViewModel(scope.get(), scope.get())
    }
}
