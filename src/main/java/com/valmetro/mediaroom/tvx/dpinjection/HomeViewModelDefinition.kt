/*
 * Builds a HomeViewModel from one call-time String, values taken from the Koin scope, the sdk
 * object and the Android context.
 */
package com.valmetro.mediaroom.tvx.dpinjection

import com.valmetro.mediaroom.tvx.sdk.sdk
import com.valmetro.mediaroom.tvx.ui.main.home.HomeViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeViewModelDefinition : (Scope, ParametersHolder) -> HomeViewModel {
    override fun invoke(scope: Scope, holder: ParametersHolder) = with(scope) {
        // Each untyped get() resolves by its constructor parameter's type, so the argument order
        // must track the constructor's.
        HomeViewModel(
            holder.component1<String>(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            sdk.everyMinute,
            get(),
            get(),
            androidContext(),
            sdk.appState
        )

    }
}
