/*
 * Builds the account-info settings view model as a Koin definition, combining the SDK string
 * service, the cached user holder and the build config with one dependency resolved from the
 * calling scope.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.settings.AccountInfoSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AccountInfoSettingsViewModelDefinition : (Scope, ParametersHolder) -> AccountInfoSettingsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): AccountInfoSettingsViewModel {
        return AccountInfoSettingsViewModel(sdk.forStrings, sdk.cache.user, sdk.appBuildConfig, scope.get())

    }
}
