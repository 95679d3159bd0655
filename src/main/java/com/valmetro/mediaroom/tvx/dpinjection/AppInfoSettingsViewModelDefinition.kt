/*
 * Koin definition that builds the app-info settings view model from one dependency, which
 * scope.get() resolves by the type the constructor expects.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.ui.main.settings.AppInfoSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppInfoSettingsViewModelDefinition : (Scope, ParametersHolder) -> AppInfoSettingsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): AppInfoSettingsViewModel {
        return AppInfoSettingsViewModel(scope.get())
    }
}
