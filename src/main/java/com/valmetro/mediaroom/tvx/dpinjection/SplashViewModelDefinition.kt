/*
 * Koin definition for the splash view model: three dependencies are resolved from the calling
 * scope by type, while the analytics manager is taken directly from the core object rather than
 * the scope.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.core.core
import com.valmetro.mediaroom.tvx.ui.main.SplashViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SplashViewModelDefinition : (Scope, ParametersHolder) -> SplashViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): SplashViewModel {
        return SplashViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            core.analyticsManager
        )
    }

}
