/*
 * Builds a SettingsViewModel from the cached user and config held by sdk.cache, plus five scope
 * lookups. No call-time parameters are read.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.settings.SettingsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingsViewModelDefinition : (Scope, ParametersHolder) -> SettingsViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = with(scope) {
        SettingsViewModel(
            sdk.cache.user.value,
            sdk.cache.configJson,
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
}
